/*
 * Holds one shared BigDecimal constant equal to one million.
 */
package com.ralviza.duwetku.view;

import java.math.BigDecimal;

public class PemasukanKategoriConstants extends FluentBase<PemasukanKategoriConstants> {
    public static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);
}
