/*
 * Converts an Event to and from bytes through an Android Parcel. Fields are written in a fixed
 * order: type, name, time, data, then a count followed by key and payload pairs. deserialize reads
 * them back in exactly that order, so the two methods must change together. Payloads travel as
 * their JSON text, with a null payload kept as null.
 */
package io.ralnetro.android.internal;

import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class EventSerializer implements ObjectSerializer {

    @Override
    public final void serialize(OutputStream output, Object object) throws IOException {
        Event event = (Event)object;
        Parcel parcel = Parcel.obtain();
        parcel.writeString(event.type);
        parcel.writeString(event.name);
        parcel.writeLong(event.time);
        writePayload(parcel, event.data);
        parcel.writeInt(event.properties.size());
        for (Map.Entry entry : (Set<Map.Entry>) event.properties.entrySet()) {
            parcel.writeString((String) entry.getKey());
            writePayload(parcel, (JsonPayload) entry.getValue());
        }
        // marshall copies the parcel contents into a byte array, so the parcel can be recycled
        // once the bytes are written.
        output.write(parcel.marshall());
        parcel.recycle();
    }

    @Override
    public final Object deserialize(InputStream input) throws IOException {
        Parcel parcel = Parcel.obtain();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The whole stream is read into memory, because unmarshall takes a byte array.
        Streams.copy(input, buffer);
        byte[] bytes = buffer.toByteArray();
        parcel.unmarshall(bytes, 0, bytes.length);
        // After unmarshall the read position has to be rewound to zero before reading starts.
        parcel.setDataPosition(0);
        String type = parcel.readString();
        String name = parcel.readString();
        long time = parcel.readLong();
        JsonPayload data = readPayload(parcel);
        LinkedHashMap properties = MapFactory.newLinkedHashMap();
        // Reads one key and payload per entry, count times; a zero count gives empty properties.
        for (int i = parcel.readInt(); i > 0; i--) {
            String key = parcel.readString();
            JsonPayload value = readPayload(parcel);
            properties.put(key, value);
        }
        parcel.recycle();
        return new Event(type, name, time, data, properties);
    }

    private static JsonPayload readPayload(Parcel parcel) {
        String string = parcel.readString();
        // A null string, which writePayload stores for a null payload, maps back to null.
        return (string != null) ? new JsonPayload(string) : null;
    }

    private static void writePayload(Parcel parcel, JsonPayload payload) {
        parcel.writeString((payload != null) ? payload.json : null);
    }

}
