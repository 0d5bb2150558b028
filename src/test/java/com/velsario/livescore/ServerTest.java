package com.velsario.livescore;

import static com.velsario.livescore.AppStart.connect;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import stubs.DataServer;

/** A test against the data server on stubs/data.json, started with the app connected to it before each test and stopped after. */
public abstract class ServerTest {
    protected static final File DATA = new File("stubs/data.json");
    protected DataServer server;

    @Before
    public void startServer() throws Exception {
        server = new DataServer(DATA, 0).start();
        connect(server, DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stub data, to be changed and served with serve. */
    protected static JSONObject data() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
    }

    /** Serves data in place of the stub data, from target/NAME.json, with the app connected to it. */
    protected void serve(JSONObject data, String name) throws Exception {
        File file = new File("target/" + name + ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new DataServer(file, 0).start();
        connect(server, file);
    }

    /** The texts of a row's views with the given ids, joined by "|". */
    protected static String texts(RecyclerView list, int row, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }
}
