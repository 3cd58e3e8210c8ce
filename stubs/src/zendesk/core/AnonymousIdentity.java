// Stand-in for the Zendesk SDK (zendesk.core): an anonymous identity; no helpdesk server is told it.
package zendesk.core;

public class AnonymousIdentity implements Identity {

    public static class Builder {

        public Builder withNameIdentifier(String name) {
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity();
        }
    }
}
