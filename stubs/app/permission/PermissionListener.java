package permission;

import java.util.ArrayList;

/**
 * Stand-in for the callback of the runtime-permission library the share row uses, which no
 * registry serves: told once whether every asked permission was granted.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
