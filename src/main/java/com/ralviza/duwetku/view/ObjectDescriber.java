/*
 * Appends a short description of an object to a StringBuilder: "null" for null, otherwise its
 * class name, a brace and its identity hash code in hex.
 */
package com.ralviza.duwetku.view;

public class ObjectDescriber {

    public static void appendDescription(Object o, final StringBuilder sb) {
        String desc;
        if(o == null)
            desc = "null";
        else{
            String name = o.getClass().getSimpleName();
            // An empty simple name falls back to the text after the last dot of the full class
            // name.
            if(name == null || name.length() <= 0){
                name = o.getClass().getName();
                int end = name.lastIndexOf('.');
                if(end > 0)
                    name = name.substring(end+1);
            }
            sb.append(name);
            sb.append('{');
            desc = Integer.toHexString(System.identityHashCode(o));
        }
        sb.append(desc);
    }


}
