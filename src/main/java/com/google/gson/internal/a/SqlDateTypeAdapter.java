/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy (month
 * abbreviation, day, four-digit year). FACTORY hands it out only for that exact raw type, and the
 * untyped read and write forward to the synchronized readDate and writeDate.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter {
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
         // Subclasses of Date do not match; returning null lets Gson try its next factory.
         return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
      }
   };
   /**
    * SimpleDateFormat keeps state while parsing and is not thread-safe, so every use of this
    * shared instance is inside a synchronized method.
    */
   private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

   public synchronized Date readDate(JsonReader in) throws IOException {
      if(in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      }
      try {
         long time = this.format.parse(in.nextString()).getTime();
         return new Date(time);
      } catch (ParseException e) {
         // Text that does not fit the pattern surfaces as Gson's JsonSyntaxException.
         throw new JsonSyntaxException(e);
      }
   }

   @Override
   public void write(JsonWriter out, Object value) throws IOException {
      writeDate(out, (Date) value);
   }

   public synchronized void writeDate(JsonWriter out, Date value) throws IOException {
      String text;
      // A null date becomes a null string, which JsonWriter writes as JSON null.
      if(value == null) {
         text = null;
      } else {
         text = this.format.format(value);
      }

      out.value(text);
   }

   @Override
   public Object read(JsonReader in) throws IOException {
      return readDate(in);
   }
}
