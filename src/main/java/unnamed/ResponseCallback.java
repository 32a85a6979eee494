/*
 * Callback receiving an HTTP call's response or the IOException that ended it.
 */
package unnamed;

import java.io.IOException;

/** Receives the outcome of one HTTP call: its response or the failure that ended it. */
public interface ResponseCallback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
