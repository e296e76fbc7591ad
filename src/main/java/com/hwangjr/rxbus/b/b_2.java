package com.hwangjr.rxbus.b;

import com.hwangjr.rxbus.a.c_2;
import com.hwangjr.rxbus.a.d_2;
import com.hwangjr.rxbus.a.e_2;

import java.util.Map;
import java.util.Set;

/**
 * Single shared implementation in a; both lookups go straight to a_2 with the same target.
 */
public interface b_2 {
    b_2 a = new b_2() {
        @Override
        public Map<c_2, d_2> a(Object target) {
            return a_2.a(target);
        }

        @Override
        public Map<c_2, Set<e_2>> b(Object target) {
            return a_2.b(target);
        }
    };

    Map<c_2, d_2> a(Object target);

    Map<c_2, Set<e_2>> b(Object target);
}
