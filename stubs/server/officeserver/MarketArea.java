/*
 * Server stand-in, market and product applications area (Market/*, Transport/*): applications, their review stages and distribution.
 */
package officeserver;

class MarketArea {

    static void register(MockServer s) {
    }
}
