/*
 * Server stand-in, archives and documents area (Office/*): document classes, documents and their audit.
 */
package officeserver;

class OfficeArea {

    static void register(MockServer s) {
    }
}
