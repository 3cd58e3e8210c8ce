// Stand-in for the Zendesk SDK (com.zendesk.service): an error handed to ZendeskCallback.onError.
package com.zendesk.service;

public interface ErrorResponse {
}
