package com.zenmezo.traffic;

import java.lang.reflect.Field;

/** What tests read of the fields the app and the SDK keep to themselves. */
public final class Fields {
    private Fields() {
    }

    /** The field name declared by type, made readable. */
    public static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * The value of the field name of target (declared by target's class or a superclass); an
     * AssertionError if there is none.
     */
    public static Object read(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                return field(type, name).get(target);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + target.getClass().getName());
    }
}
