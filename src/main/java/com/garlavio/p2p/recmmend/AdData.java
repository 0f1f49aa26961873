package com.garlavio.p2p.recmmend;

import java.util.HashMap;
import java.util.List;

/**
 * The ads of a page, by ad position code.
 */
public class AdData extends HashMap<String, List<Ad>> {
}
