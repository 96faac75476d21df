/*
 * Server stand-in, logistics payments area (Payment/*): payment applications, their lines and approval chains.
 */
package officeserver;

class PaymentArea {

    static void register(MockServer s) {
    }
}
