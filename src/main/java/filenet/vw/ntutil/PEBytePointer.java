/*
 * Wraps a block of native memory, owned through the ptr handle, so byte arrays can be staged for
 * native code: the constructor allocates the capacity, setBytes copies Java bytes in and records
 * how many are valid, getBytes copies that many back out, and free releases the block. avail_sz is
 * the capacity and used_sz the count of valid bytes. After free both are zero, so any nonempty
 * setBytes then fails the capacity check.
 */
package filenet.vw.ntutil;

public class PEBytePointer
{
    private long ptr;
    private int avail_sz;
    private int used_sz;
    private native long malloc_me(int sz);
    private native void free_me();
    private native boolean copy_me(byte[] buf, int sz);
    private native boolean set_me(byte[] buf, int sz);
    private static native void initIDs();
    
    public void free()
    {
        // The native free runs only when a block was allocated, and because avail_sz is zeroed
        // afterwards a second call does nothing native.
        if ( avail_sz > 0 )
            free_me();
        avail_sz = 0;
        used_sz = 0;
    }
    public PEBytePointer(int sz)
    {
        ptr = 0;
        avail_sz = 0;
        used_sz = 0;
        
        // A size of zero or less allocates nothing and leaves a zero-capacity buffer.
        if ( sz > 0 )
        {
            ptr = malloc_me(sz);
            if ( ptr == 0 )
                throw new OutOfMemoryError();
        }
        avail_sz = sz;
        used_sz = 0;
    }
    public byte[] getBytes()
    {
        byte[] results = new byte[used_sz];
        if ( used_sz > 0 )
            if ( !copy_me(results, used_sz) )
                throw new RuntimeException("Unable to copy buffer!");
        return results;
    }
    public void setBytes(byte[] inBuf)
    {
        // A null or empty array skips the native copy and just marks the buffer empty.
        int nBytes = inBuf == null ? 0 : inBuf.length;
        if ( nBytes > 0 )
        {
            // Example: with capacity 200, 100 bytes fit and set used_sz to 100, while 201 bytes
            // would throw.
            if ( nBytes > avail_sz )
                throw new ArrayIndexOutOfBoundsException();
            
            if ( !set_me(inBuf, nBytes) )
                throw new RuntimeException("Unable to set buffer!");
        }
        used_sz = nBytes;
    }
    public void setUsedSize(int sz)
    {
        used_sz = sz;
    }
    private static void error(String msg)
    {
        System.err.println(msg);
        System.exit(1);
    }
    private static void msg(String message)
    {
        System.out.println(message);
    }
    public static void main(String[] args)
    {
        PEBytePointer p1 = new PEBytePointer(200);
        byte[] b1 = new byte[100];
        for ( int i=0; i<b1.length; i++ )
            b1[i] = '0';
        p1.setBytes(b1);
        msg("Able to setBytes..");
        byte[] b2 = p1.getBytes();
        int nBytes2 = b2 == null ? 0 : b2.length;
        if ( b1.length != nBytes2 )
            error("setBytes Failed!!");
        else
            msg("Good job, getBytes return same length as setBytes");
        for ( int i=0; i<nBytes2; i++ )
        {
            if ( b1[i] != b2[i] )
                error("Byte mismatched found at " + i);
        }
        msg("Good job, bytes matched!");
        p1.free();
        msg("Free bytes.. should not be able to setBytes..");
        try
        {
        	p1.setBytes(b1);
            error("Shoud be an error of ArrayIndexOutOfBound!!");
        }
        catch(Throwable t)
        {
            System.out.println("Expected exception:  " + t);
        }
    }

    static
    {
        // initIDs runs only if the native library loaded.
        if (VWNTUTIL_DLL.initLibrary())
        {
            initIDs();
        }
    }
}
