/*
 * Receives an invite ranking reply, or a failure code and message, and then a completion call.
 */
package com.free.base.invite2;

import com.free.base.bean.response.InviteRankResponse;

public interface InviteRankCallback {
	void onSuccess(InviteRankResponse bean);
	void onFailure(String errCode, String msg);
	void onComplete();
}
