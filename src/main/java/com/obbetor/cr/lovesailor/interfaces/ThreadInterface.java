/*
 * Declares a single no-argument method, StartThread, that implementing classes supply.
 */
package com.obbetor.cr.lovesailor.interfaces;

public interface ThreadInterface {
   void  StartThread();
}
