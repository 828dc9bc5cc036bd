package com.talrevio.ussrradio.model;

/**
 * A radio of the overall top list (getTopRadios), the most listened first.
 */
public class TopRadioModel extends RadioModel {
}
