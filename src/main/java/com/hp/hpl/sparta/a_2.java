package com.hp.hpl.sparta;

/**
 * Builds a node tree from parse events. Started elements are appended to the
 * current element, or to the root list when there is no current element.
 */
class a_2 implements g_2, q_2 {

    //**************************************************************************
    private h_2 d = null;
    private final f_2 e = new f_2();
    private s_2 f = null;
    /**
     * Assigned once in the constructor and never changed.
     */
    private final r_2 c;

    //**************************************************************************
    public a_2() {
        this(null);
    }

    //**************************************************************************
    /**
     * @param parentLocator used when not null, otherwise s_2.a is used
     */
    public a_2(r_2 parentLocator) {

        // A null locator falls back to s_2.a.
        if (parentLocator == null)
            this.c = s_2.a;
        else
            this.c = parentLocator;
    }

    //**************************************************************************
    /**
     * @return the value from the current source, or null without a source
     */
    @Override
    public String a() {
        String retval = null;
        if (null != (f)) retval = f.a();
        return retval;
    }

    //**************************************************************************
    /**
     * @return the current source, may be null
     */
    @Override
    public s_2 b() {
        s_2 retval = null;
        if (null != (f)) retval = f;
        return retval;
    }
    //**************************************************************************

    /**
     * @return the value from the current source, or -1 without a source
     */
    @Override
    public int c() {
        int retval = -1;
        if (null != (f)) retval = f.c();
        return retval;
    }

    //**************************************************************************
    /**
     * Appends the characters to the last text child of the current element,
     * or adds a new text child when the last child is not text.
     */
    @Override
    public void characters(char[] buf,
                           int offset,
                           int len)
    {
        // d must be non-null here. Character data before the first g call dereferences null.
        h_2 curr = d;
        // Consecutive character events merge into one text child instead of adding a node per
        // call.
        if (curr.G() instanceof x_2) {
            x_2 last = (x_2) (curr.G());
            last.z(buf, offset, len);
        } else {
            curr.y(new x_2(new String(buf, offset, len)));
        }
    }

    //**************************************************************************

    /**
     * Ends the current element and moves back to its parent.
     */
    @Override
    public void d(h_2 nd) {
        // nd is ignored and each call moves up exactly one level, so g and d calls must be
        // balanced.
        d = d.e();
    }

    //**************************************************************************

    /**
     * @return the list that holds the root nodes
     */
    @Override
    public f_2 e() {
        return e;
    }

    //**************************************************************************
    @Override
    public void endDocument() {
    }

    //**************************************************************************
    /**
     * Sets the source and passes its text to the root list.
     */
    @Override
    public void f(s_2 doc) {
        this.f = doc;
        // doc must be non-null, since its toString() is called.
        e.D(doc.toString());
    }

    //**************************************************************************
    /**
     * Adds the element and makes it the current one.
     */
    @Override
    public void g(h_2 nd) {
        // Only an element started with no current element goes to the root list.
        if (d == null)
            e.C(nd);
        else
            d.x(nd);

        // Becoming current makes the following g calls nest under this element.
        d = nd;
    }

    //**************************************************************************
    @Override
    public void startDocument() {
    }

    //*****************************************************************
    /**
     * @return "BuildDoc: " followed by the source, or null without a source
     */
    @Override
    public String toString() {
        // Stays null until f has set a source.
        String retval = null;

        if (f != null) {
            retval = "BuildDoc: " +
                    f.toString();
        }
        return retval;
    }
//*****************************************************************
}
