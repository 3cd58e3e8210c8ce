/*
 * Wraps the adapter for a declared field or element type and, when writing, may swap in the
 * adapter for the value's actual class. Reading always uses the declared adapter.
 */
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

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
   private final Gson context;
   private final TypeAdapter<T> delegate;
   private final Type type;

   TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
      this.context = gson;
      this.delegate = delegate;
      this.type = declaredType;
   }

   // loosely declared types are replaced by the value's runtime class
   private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
      // A non-null value whose declared type is Object, a type variable or a plain class yields
      // its own class. Parameterized types and null values keep the declared type. Example: a
      // declared Object holding an Integer gives Integer.class.
      return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
            ? value.getClass() : type;
   }

   @Override
   public void write(JsonWriter out, T value) throws IOException {
      TypeAdapter chosen = this.delegate;
      Type runtimeType = this.getRuntimeTypeIfMoreSpecific(this.type, value);
      if(runtimeType != this.type) {
         chosen = this.context.getAdapter(TypeToken.get(runtimeType));
         // A reflective runtime adapter does not replace a non-reflective declared one. Example: a
         // Dog in a field declared Animal, with a custom Animal adapter and no Dog adapter, is
         // written by the Animal adapter.
         if(chosen instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
            chosen = this.delegate;
         }
      }

      chosen.write(out, value);
   }

   @Override
   public T read(JsonReader in) throws IOException {
      return this.delegate.read(in);
   }
}
