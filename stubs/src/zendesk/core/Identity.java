// Stand-in for the Zendesk SDK (zendesk.core): a user identity given to Zendesk.setIdentity.
package zendesk.core;

public interface Identity {
}
