package com.obbetor.cr.lovesailor.bean;

/**
 * Element type of the crew's certification list on the resume screens; the list is only held.
 */
public class Certification {
}
