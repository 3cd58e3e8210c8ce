// Stand-in for the Zendesk SDK (zendesk.support): access to the Support providers.
package zendesk.support;

public interface ProviderStore {
    RequestProvider requestProvider();
}
