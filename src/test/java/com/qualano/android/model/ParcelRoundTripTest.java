package com.qualano.android.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Each model written to a Parcel comes back through the CREATOR that Android finds by name with
 * every field, private and inherited ones included. Each field gets its own value, so fields read
 * back in the wrong order do not pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    @Test
    public void everyFieldSurvivesTheRoundTrip() throws Exception {
        for (Class<?> type : List.of(Product.class, Article.class, Notice.class, InvestAsset.class)) {
            Object model = type.getConstructor().newInstance();
            int n = 0;
            for (Field field : fields(type)) {
                n++;
                if (field.getType() == String.class) field.set(model, type.getSimpleName() + "." + field.getName());
                else if (field.getType() == int.class) field.setInt(model, 100 + n);
                else if (field.getType() == double.class) field.setDouble(model, n + 0.25);
                else throw new AssertionError("no value for " + field);
            }

            Parcel parcel = Parcel.obtain();
            ((Parcelable) model).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Object back = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(parcel);
            assertEquals(type.getSimpleName() + " reads all it wrote", parcel.dataSize(), parcel.dataPosition());
            parcel.recycle();

            assertEquals(type, back.getClass());
            for (Field field : fields(type)) {
                assertEquals(type.getSimpleName() + "." + field.getName(), field.get(model), field.get(back));
            }
        }
    }

    /** The instance fields of the class and its superclasses. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
