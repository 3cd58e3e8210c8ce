// Stand-in for ObjectBox (io.objectbox, in-memory replacement): builds the model bytes that MyObjectBox hands to
// BoxStoreBuilder (here a plain text description of the entities, their ids, uids, types and flags).
package io.objectbox;

import java.nio.charset.Charset;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name);
        return new EntityBuilder();
    }

    public void lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append(':').append(uid).append('\n');
    }

    public void lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append(':').append(uid).append('\n');
    }

    public void lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append(':').append(uid).append('\n');
    }

    public byte[] build() {
        return model.toString().getBytes(Charset.forName("UTF-8"));
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            model.append(" id ").append(id).append(':').append(uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            model.append(" lastPropertyId ").append(id).append(':').append(uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            model.append(" flags ").append(flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            model.append("\n  property ").append(name).append(" type ").append(type);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            model.append('\n');
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            model.append(" id ").append(id).append(':').append(uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            model.append(" flags ").append(flags);
            return this;
        }
    }
}
