package app.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.velsario.livescore.ApplicationClass;

import java.util.HashMap;
import java.util.Map;

/** Tells the data server that the app was installed: the package name goes to url, relative to the base URL. */
public class DownloadCountRequest extends StringRequest {
    public final String packageName;

    public DownloadCountRequest(HomeFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, ApplicationClass.baseUrl + url, listener, errorListener);
        this.packageName = fragment.requireContext().getPackageName();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        return params;
    }
}
