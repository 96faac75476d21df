/*
 * Server stand-in, office supplies area (Articles/*): item types and items with stock, supply requests and their approval.
 */
package officeserver;

class ArticlesArea {

    static void register(MockServer s) {
    }
}
