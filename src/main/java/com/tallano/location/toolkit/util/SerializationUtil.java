package com.tallano.location.toolkit.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {

    public static <T> T getFromSerializableBytes(byte[] bytes, Class<T> className) {
        if (null != bytes) {
            ByteArrayInputStream byteInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteInputStream = new ByteArrayInputStream(bytes);
                objectInputStream = new ObjectInputStream(byteInputStream);
                return className.cast(objectInputStream.readObject());
            } catch (Exception e) {
                Logger.e("[ASSERT]", "反序列化失败:" + Log.getStackTraceString(e));
            } finally {
                try {
                    if (null != byteInputStream) {
                        byteInputStream.close();
                    }
                    if (null != objectInputStream) {
                        objectInputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public static byte[] toSerializable(Serializable serializableObject) {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(serializableObject);
            return byteOutputStream.toByteArray();
        } catch (IOException e) {
            Logger.e("[ASSERT]", "序列化失败:" + Log.getStackTraceString(e));
        } finally {
            try {
                if (null != byteOutputStream) {
                    byteOutputStream.close();
                }
                if (null != objectOutputStream) {
                    objectOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
