/*
 * Server stand-in, mail and notices area (Mail/*, Notice/*).
 */
package officeserver;

class MailArea {

    static void register(MockServer s) {
    }
}
