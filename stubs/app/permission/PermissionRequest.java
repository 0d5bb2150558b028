package permission;

import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the runtime-permission library the share row uses, which no registry serves: checks
 * the permissions with the framework, asks for those not yet granted through the activity's result
 * registry, and calls the listener back with the outcome.
 */
public class PermissionRequest {
    private final Builder builder;

    private PermissionRequest(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public PermissionListener listener;
        private final FragmentActivity activity;
        private String[] permissions = {};

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }

    /** Calls back at once when every permission is granted, else after the user answers the request. */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : builder.permissions) {
            if (ContextCompat.checkSelfPermission(builder.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            builder.listener.onPermissionGranted();
            return;
        }
        builder.activity.getActivityResultRegistry().register("permission.PermissionRequest",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> results) -> {
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(results.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        builder.listener.onPermissionGranted();
                    } else {
                        builder.listener.onPermissionDenied(denied);
                    }
                }).launch(missing.toArray(new String[0]));
    }
}
