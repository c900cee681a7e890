/*
 * Receives broadcasts and only writes a fixed debug message to the Android log and to standard
 * output, reading neither the context nor the intent.
 */
package br.gov.tordetra.coletorsiads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ChainwayC72Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ChainwayC72Receiver", "testaaaaaaaaaaaaaaaaaaaaaaaaaa");
        System.out.println("testaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
    }
}
