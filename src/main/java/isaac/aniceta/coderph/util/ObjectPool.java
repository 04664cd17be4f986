/*
 * Keeps up to maxSize reusable objects as a stack: release pushes an object, and acquire pops the
 * most recently released one or returns null when the pool is empty.
 */
package isaac.aniceta.coderph.util;

public class ObjectPool<T> {
    
    public final Object[] pool;
    
    public int size;
    
    public T acquire() {
        
        if (size > 0) {
            
            T obj = (T)pool[--size];
            
            // Clearing the slot stops the pool from holding a reference to an object it has handed
            // out.
            pool[size] = null;
            
            return obj;
            
        } else return null;
        
    }
    
    public boolean release(T obj) {
        
        boolean found = false;
        
        // Identity scan over the live slots: releasing the same instance twice throws, while
        // releasing into a full pool returns false and stores nothing.
        for (int i = 0; i < size; i++)
            
            found |= (pool[i] == obj);
        
        if (found) {
            
            throw new IllegalStateException("Already in the pool!");
            
        } else if (size < pool.length) {
            
            pool[size++] = obj;
            
            return true;
            
        } else return false;
        
    }
    
    public ObjectPool(int maxSize) {
        
        if (maxSize <= 0) {
            
            throw new IllegalArgumentException("The max pool size must be > 0");
            
        } pool = new Object[maxSize];
        
    }
    
}
