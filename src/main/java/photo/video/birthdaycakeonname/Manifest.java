/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package photo.video.birthdaycakeonname;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "photo.video.birthdaycakeonname.permission.C2D_MESSAGE";
    }
}
