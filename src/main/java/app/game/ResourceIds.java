/*
 * Resolves resource ids by name at run time by reflecting on the nested R classes of the
 * application's package, so callers need no compile-time reference to R. Each getter loads its R
 * class once into a static field and reads the public static int field with the given name. On any
 * failure it prints the error and returns 0, an id no resource uses.
 */
package app.game;

import android.content.Context;

import com.smartads.plugin.GameApplication;

public class ResourceIds {

    /**
     * Read from GameApplication when this class initializes, so the application must exist before
     * the first lookup; if R lives in a different package, every getter returns 0.
     */
    public static String packageName = GameApplication.getInstance()
            .getPackageName();

    /**
     * These stay null after a failed Class.forName, so the load is retried on each later call.
     */
    static Class<?> idClass;
    static Class<?> layoutClass;
    static Class<?> drawableClass;
    static Class<?> styleClass;

    /**
     * Looks up a field of R$id by name; returns 0 if it cannot be found.
     */
    public static int getId(Context context, String name) {
        if (idClass == null) {
            try {
                idClass = Class.forName(packageName + ".R$id");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (idClass != null) {
            try {
                // getInt's argument is ignored for a static field; e.g. name "title" yields
                // R.id.title, and an unknown name gives NoSuchFieldException, then 0.
                return idClass.getField(name).getInt(idClass);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Looks up a field of R$layout by name; returns 0 if it cannot be found.
     */
    public static int getLayout(Context context, String name) {
        if (layoutClass == null) {
            try {
                layoutClass = Class.forName(packageName + ".R$layout");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (layoutClass != null) {
            try {
                return layoutClass.getField(name).getInt(layoutClass);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Looks up a field of R$drawable by name; returns 0 if it cannot be found.
     */
    public static int getDrawable(Context context, String name) {
        if (drawableClass == null) {
            try {
                drawableClass = Class.forName(packageName + ".R$drawable");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (drawableClass != null) {
            try {
                // Unlike the other getters this catches every Exception, so a null name here also
                // returns 0 instead of throwing.
                return drawableClass.getField(name).getInt(drawableClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Looks up a field of R$style by name; returns 0 if it cannot be found.
     */
    public static int getStyle(Context context, String name) {
        if (styleClass == null) {
            try {
                styleClass = Class.forName(packageName + ".R$style");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (styleClass != null) {
            try {
                return styleClass.getField(name).getInt(styleClass);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}
