/*
 * Gson adapter for java.sql.Time that uses a 12-hour clock with an AM/PM marker (hh:mm:ss a).
 * FACTORY supplies it only for raw type Time, and the untyped read and write forward to the
 * synchronized readTime and writeTime.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter {
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
         return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
      }
   };
   /**
    * This SimpleDateFormat instance is shared and not thread-safe, which is why the methods that
    * use it are synchronized.
    */
   private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

   public synchronized Time readTime(JsonReader in) throws IOException {
      // A JSON null is consumed and read as a null Time rather than passed to the parser.
      if(in.peek() == JsonToken.NULL) {
         in.nextNull();
         return null;
      }
      try {
         Date date = this.format.parse(in.nextString());
         // The format yields a plain java.util.Date, so it is rewrapped as a Time through its
         // millisecond value.
         return new Time(date.getTime());
      } catch (ParseException e) {
         throw new JsonSyntaxException(e);
      }
   }

   @Override
   public void write(JsonWriter out, Object value) throws IOException {
      writeTime(out, (Time) value);
   }

   public synchronized void writeTime(JsonWriter out, Time value) throws IOException {
      String text;
      // A null Time reaches JsonWriter.value as a null string and is written as JSON null.
      if(value == null) {
         text = null;
      } else {
         text = this.format.format(value);
      }

      out.value(text);
   }

   @Override
   public Object read(JsonReader in) throws IOException {
      return readTime(in);
   }
}
