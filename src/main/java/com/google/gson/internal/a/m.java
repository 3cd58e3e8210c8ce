package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class m<T> extends TypeAdapter<T> {
   private final Gson a;
   private final TypeAdapter<T> b;
   private final Type c;

   m(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
      this.a = gson;
      this.b = delegate;
      this.c = declaredType;
   }

   // loosely declared types are replaced by the value's runtime class
   private Type a(Type type, Object value) {
      return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
            ? value.getClass() : type;
   }

   @Override
   public void write(JsonWriter out, T value) throws IOException {
      TypeAdapter chosen = this.b;
      Type runtimeType = this.a(this.c, value);
      if(runtimeType != this.c) {
         chosen = this.a.getAdapter(TypeToken.get(runtimeType));
         if(chosen instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.b instanceof ReflectiveTypeAdapterFactory.Adapter)) {
            chosen = this.b;
         }
      }

      chosen.write(out, value);
   }

   @Override
   public T read(JsonReader in) throws IOException {
      return this.b.read(in);
   }
}
