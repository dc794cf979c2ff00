/*
 * Turns a code from 1 to 18 into a value from 1 to 23 stored in choose. Each value 1 to 23 comes
 * from exactly one code, and codes 5, 6, 8 and 9 pick at random among two or four values.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.math.MathUtils;

public class CodeFromServer {
    /**
     * Stays 0 until a mapped code arrives. Code 10, zero, negatives and codes above 18 leave the
     * previous value untouched.
     */
    public int choose = 0;
    private int random;

    public void checkCodeCase(int codeServer) {
        if (codeServer == 1) {
            choose = 3;
        }
        if (codeServer == 2) {
            choose = 15;
        }
        if (codeServer == 3) {
            choose = 20;
        }
        if (codeServer == 4) {
            choose = 7;
        }
        if (codeServer == 5) {
            // MathUtils.random(0, 1) includes both ends, so each of the two values has an even
            // chance. Each random pair is 12 apart, e.g. 1 and 13.
            random = MathUtils.random(0, 1);
            if (random == 0) {
                choose = 1;
            } else if (random == 1) {
                choose = 13;
            }
        }
        if (codeServer == 6) {
            random = MathUtils.random(0, 1);
            if (random == 0) {
                choose = 6;
            } else if (random == 1) {
                choose = 18;
            }
        }
        if (codeServer == 7) {
            choose = 12;
        }
        if (codeServer == 8) {
            // random(0, 3) picks one of four values spaced 6 apart, each with a one-in-four
            // chance.
            random = MathUtils.random(0, 3);
            if (random == 0) {
                choose = 4;
            } else if (random == 1) {
                choose = 10;
            } else if (random == 2) {
                choose = 16;
            } else if (random == 3) {
                choose = 22;
            }
        }
        if (codeServer == 9) {
            random = MathUtils.random(0, 1);
            if (random == 0) {
                choose = 9;
            } else if (random == 1) {
                choose = 21;
            }
        }
        if (codeServer == 11) {
            choose = 2;
        }
        if (codeServer == 12) {
            choose = 14;
        }
        if (codeServer == 13) {
            choose = 19;
        }
        if (codeServer == 14) {
            choose = 8;
        }
        if (codeServer == 15) {
            choose = 23;
        }
        if (codeServer == 16) {
            choose = 17;
        }
        if (codeServer == 17) {
            choose = 11;
        }
        if (codeServer == 18) {
            choose = 5;
        }
    }
}
