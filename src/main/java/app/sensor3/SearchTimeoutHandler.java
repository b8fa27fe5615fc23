/*
 * Turns message code -7 into a close report with reason SEARCH_TIMEOUT; other codes go to the
 * parent handler.
 */
package app.sensor3;

import android.os.Message;

import app.sensordefs.CloseReason;

public class SearchTimeoutHandler extends MessageHandler {

    @Override
    public boolean handleMessage(Message msg){
        if(msg.what==-7){
            reportClose(CloseReason.SEARCH_TIMEOUT);
            return true;
        }
        return super.handleMessage(msg);
    }
}
