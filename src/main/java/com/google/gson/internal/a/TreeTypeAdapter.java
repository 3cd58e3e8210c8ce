/*
 * Bridges Gson's tree-based JsonSerializer and JsonDeserializer to the streaming TypeAdapter API.
 * SingleTypeFactory, built by newFactory, decides which types an adapter object serves and creates
 * a TreeTypeAdapter for each one. That adapter converts values through a JsonElement tree when it
 * has the matching half. Otherwise it falls back to the adapter Gson would pick next, which is
 * found lazily. GsonContextImpl routes nested values from the user's callbacks back through the
 * same Gson, so they see every registered adapter.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    private final TreeTypeAdapter<T>.GsonContextImpl context = new GsonContextImpl();
    final Gson gson;
    private final JsonDeserializer<T> deserializer;
    private TypeAdapter<T> delegate;
    private final TypeAdapterFactory skipPast;
    private final TypeToken<T> typeToken;
    private final JsonSerializer<T> serializer;

    private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return (R) gson.fromJson(json, typeOfT);
        }
    }

    private static final class SingleTypeFactory implements TypeAdapterFactory {
        private final JsonDeserializer<?> deserializer;
        private final boolean matchRawType;
        private final Class<?> hierarchyType;
        private final JsonSerializer<?> serializer;
        private final TypeToken<?> exactType;

        SingleTypeFactory(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            // The object may implement either interface or both; the missing half stays null, and
            // the check rejects an object that implements neither.
            this.serializer = typeAdapter instanceof JsonSerializer ? (JsonSerializer<?>) typeAdapter : null;
            this.deserializer = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer<?>) typeAdapter : null;
            $Gson$Preconditions.checkArgument((this.serializer != null) || (this.deserializer != null));
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = hierarchyType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // With an exact type, a match is the same TypeToken or, when matchRawType is set, any
            // parameterization of that raw class; without one, any subtype of hierarchyType
            // matches. Example: exactType List.class with matchRawType also serves List<String>.
            boolean matches = this.exactType != null
                    ? this.exactType.equals(type) || this.matchRawType && this.exactType.getType() == type.getRawType()
                    : this.hierarchyType.isAssignableFrom(type.getRawType());
            // Passing this factory as skipPast lets the new adapter later find the adapter Gson
            // would have used if this factory were not registered.
            return matches ? new TreeTypeAdapter(this.serializer, this.deserializer, gson, type, this) : null;
        }
    }

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    public static TypeAdapterFactory newFactory(TypeToken<?> exactType, Object typeAdapter) {
        // matchRawType is set only when the token's type is a plain, unparameterized Class.
        // hierarchyType stays null, so factories made here always take the exact-type branch in
        // create.
        return new SingleTypeFactory(typeAdapter, exactType, exactType.getType() == exactType.getRawType(), null);
    }

    // created lazily on first use
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        // getDelegateAdapter skips the factories up to and including skipPast, so the result is
        // not this adapter again, which would recurse. The field caches the result for later
        // calls.
        delegate = this.gson.getDelegateAdapter(this.skipPast, this.typeToken);
        this.delegate = delegate;
        return delegate;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (this.serializer == null) {
            delegate().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            Streams.write(this.serializer.serialize(value, this.typeToken.getType(), this.context), out);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (this.deserializer == null) {
            return delegate().read(in);
        }
        // The whole value is parsed into a tree first; a JSON null returns null and never reaches
        // the deserializer.
        JsonElement value = Streams.parse(in);
        if (value.isJsonNull()) {
            return null;
        }
        return this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
    }
}
