package br.gov.tordetra.coletorsiads;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import siadsws.SiadsStubServer;

/** Starts the SIADS stand-in on a free loopback port with a copy of its example folder; the app's setting points at it. */
final class WebStubFixture {
    static final String CPF = "52998224725";

    static SiadsStubServer start(File folder) throws IOException {
        for (String name : new String[] {"senhas.properties", "123456inventario.json"}) {
            Files.copy(Paths.get("stubs/siadsws/exemplo", name), folder.toPath().resolve(name));
        }
        SiadsStubServer server = new SiadsStubServer(folder);
        int port = server.start(0);
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.web_pref_service_url), "http://127.0.0.1:" + port + "/siads/").commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }
}
