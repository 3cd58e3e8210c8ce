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

public final class l<T> extends TypeAdapter<T> {
    private final l<T>.a_2 f = new a_2();
    final Gson a;
    private final JsonDeserializer<T> c;
    private TypeAdapter<T> g;
    private final TypeAdapterFactory e;
    private final TypeToken<T> d;
    private final JsonSerializer<T> b;

    private final class a_2 implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return a.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return a.toJsonTree(src, typeOfSrc);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return (R) a.fromJson(json, typeOfT);
        }
    }

    private static final class b implements TypeAdapterFactory {
        private final JsonDeserializer<?> e;
        private final boolean b;
        private final Class<?> c;
        private final JsonSerializer<?> d;
        private final TypeToken<?> a;

        b(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            this.d = typeAdapter instanceof JsonSerializer ? (JsonSerializer<?>) typeAdapter : null;
            this.e = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer<?>) typeAdapter : null;
            $Gson$Preconditions.checkArgument((this.d != null) || (this.e != null));
            this.a = exactType;
            this.b = matchRawType;
            this.c = hierarchyType;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            boolean matches = this.a != null
                    ? this.a.equals(type) || this.b && this.a.getType() == type.getRawType()
                    : this.c.isAssignableFrom(type.getRawType());
            return matches ? new l(this.d, this.e, gson, type, this) : null;
        }
    }

    public l(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.b = serializer;
        this.c = deserializer;
        this.a = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    public static TypeAdapterFactory a(TypeToken<?> exactType, Object typeAdapter) {
        return new b(typeAdapter, exactType, exactType.getType() == exactType.getRawType(), null);
    }

    // created lazily on first use
    private TypeAdapter<T> b() {
        TypeAdapter<T> delegate = this.g;
        if (delegate != null) {
            return delegate;
        }
        delegate = this.a.getDelegateAdapter(this.e, this.d);
        this.g = delegate;
        return delegate;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (this.b == null) {
            b().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            Streams.write(this.b.serialize(value, this.d.getType(), this.f), out);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (this.c == null) {
            return b().read(in);
        }
        JsonElement value = Streams.parse(in);
        if (value.isJsonNull()) {
            return null;
        }
        return this.c.deserialize(value, this.d.getType(), this.f);
    }
}
