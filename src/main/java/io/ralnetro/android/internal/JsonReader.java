/*
 * Abstract pull-style JSON reader: subclasses supply the token-level methods, and this class
 * builds on them to read nulls, nested maps and lists, adapter-parsed objects and URLs. Readers
 * come from JsonReaderFactory, and a per-reader attribute map carries context such as the
 * "BASE_URI" that nextUrl resolves against.
 */
package io.ralnetro.android.internal;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URIUtils;

/**
 * Base class for JSON readers, with helpers for reading values, maps and arrays.
 */
public abstract class JsonReader implements Attributes, UrlSource {
  public static JsonReader fromStream(InputStream stream) {
    return JsonReaderFactory.getInstance().create(stream);
  }
  
  public static JsonReader fromString(String value) {
    return JsonReaderFactory.getInstance().create(value);
  }
  
  /**
   * Created on the first put; until then get returns null.
   */
  private HashMap attributes;

  public abstract JsonToken peek();
  public abstract void beginObject();
  public abstract void endObject();
  public abstract void beginArray();
  public abstract void endArray();
  public abstract boolean hasNext();
  public abstract String nextName();
  public abstract String nextString();
  public abstract boolean nextBoolean();
  public abstract int nextInt();
  public abstract void nextNull();
  public abstract void skipValue();
  
  @Override public final void put(String name, Object value) {
    if (attributes == null) {
      attributes = new HashMap();
    }
    attributes.put(name, value);
  }
  
  @Override public final Object get(String name) {
    return attributes != null ? attributes.get(name) : null;
  }

  public final boolean isNextString() {
    return peek() == JsonToken.STRING;
  }

  /**
   * Consumes the next token only if it is a JSON null; any other token is left for the caller.
   */
  private boolean tryConsumeNull() {
    boolean result;
    if (peek() == JsonToken.NULL) {
      nextNull();
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  
  public final String nextStringOrNull() {
    return tryConsumeNull() ? null : nextString();
  }
  
  public final String nextStringOrDefault(String _default) {
    return tryConsumeNull() ? _default : nextString();
  }
  
  /**
   * Reads recursively: arrays become LinkedLists, objects become LinkedHashMaps, and numbers
   * become StringNumbers built from their text. So [1,{"a":true}] yields a list holding a
   * StringNumber and a map from "a" to Boolean.TRUE.
   */
  private Object readValue() {
    JsonToken token = peek();
    Object result;
    switch (token) {
    case BEGIN_ARRAY:
      List array = new LinkedList();
      result = array;
      readArrayInto(array);
      break;
      
    case BEGIN_OBJECT:
      result = readMap();
      break;
      
    case NULL:
      result = null;
      nextNull();
      break;
      
    case BOOLEAN:
      result = nextBoolean();
      break;
      
    case NUMBER:
      result = new StringNumber(nextString());
      break;
      
    case STRING:
      result = nextString();
      break;

    default:
      throw new IllegalStateException("Expected a value but was " + token);
    }
    return result;
  }
  
  private void readArrayInto(List list) {
    beginArray();
    while (hasNext()) {
      list.add(readValue());
    }
    endArray();
  }

  /**
   * Keys keep the order in which they first appear; a repeated key keeps its first position but
   * takes the last value.
   */
  public final Map readMap() {    
    Map map = new LinkedHashMap();
    readObjectInto(map);
    return map;
  }
  
  private void readObjectInto(Map map) {
    beginObject();
    while (hasNext()) {
      String key = nextName();
      Object value = readValue();
      map.put(key, value);
    }
    endObject();
  }
  
  public final Object read(ObjectParser adapter) {
    return adapter.parse(this);
  }
  
  /**
   * A JSON null yields null without calling the adapter.
   */
  public final Object readNullableWith(ObjectParser adapter) {
    return tryConsumeNull() ? null : adapter.parse(this);
  }
  
  /**
   * Each adapter call must consume exactly one element, or hasNext and endArray see the wrong
   * token.
   */
  public final void readArrayWith(List list, ObjectParser adapter) {
    beginArray();
    while (hasNext()) {
      list.add(adapter.parse(this));
    }
    endArray();
  }

  private static URI toUri(String uriString) throws JsonException {
    try {
      return new URI(uriString);
    } catch (URISyntaxException e) {
      throw new JsonException(e);
    }
  }
  
  /**
   * Reads a URL, resolved against the "BASE_URI" attribute when one is set.
   * Checked exceptions propagate undeclared.
   */
  public final URL nextUrl() {
    // With a base URI, the string is parsed as a URI and resolved against it, so a relative path
    // like img/a.png lands in the base's directory. Without a base URI, the string must be an
    // absolute URL.
    try {
      URI baseUri = (URI) get("BASE_URI");
      return baseUri != null ? URIUtils.resolve(baseUri, toUri(nextString())).toURL() : new URL(nextString());
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast is erased at run time, so a checked exception escapes without a throws clause. The
   * RuntimeException return type lets callers write throw sneakyThrow(e).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
