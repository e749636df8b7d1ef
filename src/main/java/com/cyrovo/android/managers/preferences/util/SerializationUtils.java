package com.cyrovo.android.managers.preferences.util;

import com.cyrovo.android.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 
 * Utility class designed to work with comon operations regarding serialization/deserialization of objects
 *
 */
public class SerializationUtils {
    /** Logging TAG */
    protected static final String LOG_TAG = SerializationUtils.class.getSimpleName();
    
    /**
     * Serializes objects in binary format
     * @param object - object that needs to be serialized in binary format
     * @return - an binary serialized object, or null if serialization failed
     */
    public byte[] serializeObject(Serializable object) {
        byte[] objectAsBytes = null;
            
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutput objectOutput = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutput = new ObjectOutputStream(byteArrayOutputStream);
            objectOutput.writeObject(object);
            objectAsBytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e(LOG_TAG, "[serializeObject] Error while trying to serialize input object", e);
        } finally {
           // Closing the object stream also closes the byte stream under it. A close failure is
           // ignored because the bytes were already copied out on success.
           if(objectOutput != null) {
               try {
                   objectOutput.close();
               } catch (Exception exception) {
                   
               }
           }
        }
        
        return objectAsBytes;
    }
    
    /**
     * @param bytes - bytes representing an object
     * @param classType - type of object that is wanted to deserialize to
     * @return - an object of type {@link T}, which is the type of classType param
     */
    public static <T> T deserializeObjectFromBytes(byte [] bytes, Class<T> classType) {
        T object = null;
        
        ObjectInputStream objectInputStream = null;
        
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // This generic cast is unchecked at runtime; the real type check is the next line.
            object = (T) objectInputStream.readObject();
            // Throws ClassCastException when the stored object is not a classType, which the catch
            // turns into a null result.
            object = classType.cast(object);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[deserializeObjectFromBytes] Error while trying to deserialize input object", e);
        } finally {
            if(objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                    
                }
            }
        }
        
        return object;
    }
}
