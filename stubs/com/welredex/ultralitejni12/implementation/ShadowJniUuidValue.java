// Stand-in for the UltraLite native runtime (libultralitej12), which is not to be had:
// a Robolectric shadow for the native methods of JniUuidValue, with java.util.UUID.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.ULjException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.util.UUID;

@Implements(className = "com.welredex.ultralitejni12.implementation.JniUuidValue", isInAndroidSdk = false)
public class ShadowJniUuidValue {

    @RealObject
    private JniUuidValue real;

    static byte[] toBytes(UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    static UUID fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    @Implementation
    protected String getString() throws ULjException {
        return real.isNull() ? null : fromBytes((byte[]) SqliteRuntime.field(real, "_value")).toString();
    }

    @Implementation
    protected void set(String uuid_value) throws ULjException {
        try {
            real.setBytes(toBytes(UUID.fromString(uuid_value)));
        } catch (IllegalArgumentException e) {
            throw SqliteRuntime.error(SQLCode.SQLE_CONVERSION_ERROR, uuid_value, "UNIQUEIDENTIFIER");
        }
    }
}
