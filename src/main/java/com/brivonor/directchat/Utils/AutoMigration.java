/*
 * A Realm migration that ignores oldVersion and newVersion and makes the same pass every time. For
 * each stored class it looks up a model class by simple name in MODEL_CLASSES. A stored class with
 * no match is removed. Otherwise, addField is called for each non-static, non-transient field the
 * model declares, and stored fields the model lacks are removed.
 */
package com.brivonor.directchat.Utils;

import com.brivonor.directchat.model.CustomMessage;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Brings the stored classes in line with the model classes: fields the model no longer has are
 * dropped, new model fields are added, and stored classes without a model are removed.
 */
public class AutoMigration implements RealmMigration {

    /**
     * Only classes listed here survive a migration. Matching is by simple name, so a new model
     * must be added to this array or its stored class is deleted.
     */
    private static final Class<?>[] MODEL_CLASSES = {CustomMessage.class};

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        for (RealmObjectSchema stored : schema.getAll()) {
            Class<?> model = modelClass(stored.getClassName());
            if (model == null) {
                schema.remove(stored.getClassName());
                continue;
            }
            Set<String> modelFields = new HashSet<>();
            for (Field field : model.getDeclaredFields()) {
                // Static and transient fields are not persisted, so they neither get a stored
                // field added nor keep an existing one alive.
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    modelFields.add(field.getName());
                    stored.addField(field.getName(), field.getType());
                }
            }
            // The names are copied into a new list first, because removeField changes the schema
            // that getFieldNames reflects while the loop runs.
            for (String fieldName : new ArrayList<>(stored.getFieldNames())) {
                if (!modelFields.contains(fieldName)) {
                    stored.removeField(fieldName);
                }
            }
        }
    }

    private static Class<?> modelClass(String className) {
        for (Class<?> model : MODEL_CLASSES) {
            if (model.getSimpleName().equals(className)) {
                return model;
            }
        }
        return null;
    }
}
