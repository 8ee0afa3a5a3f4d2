/*
 * Keeps only the most recent source passed to f and does nothing on any other parse event, so a
 * parse run through it builds no tree. b then returns that source, or null before f has been
 * called.
 */
package com.hp.hpl.sparta;

/**
 Parse handler that ignores all parse events and only keeps the source.
 */
public class e_2 implements q_2 {
    
    //**************************************************************************
    private s_2 c = null;
    
    
    //**************************************************************************
    /**
     * @return the source if set
     */
    @Override
    public s_2 b() {
        // Stays null until f has stored a source.
        s_2 retval = null;
        if(null != (c))
            retval = c;
        return retval;
    }
    //**************************************************************************
    @Override
    public void characters( char buf[], int offset, int len )
    throws p_2 {
    }
    //**************************************************************************
    @Override
    public void endDocument()
    throws p_2 {
    }
    
    //**************************************************************************
    @Override
    public void d( h_2 el )
    throws p_2 {
    }
    
    //**************************************************************************
    @Override
    public void f( s_2 locator ) {
        // Each call replaces the previous source, and passing null makes b return null again.
        this.c = locator;
    }

    //**************************************************************************
    @Override
    public void startDocument()
    throws p_2 {
    }
    
    //**************************************************************************
    @Override
    public void g( h_2 el )
    throws p_2 {
    }
    
}
