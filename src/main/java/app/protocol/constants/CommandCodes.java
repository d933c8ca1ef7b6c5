/*
 * Holds named int constants whose names repeat their values, with no behaviour, so other code can
 * reference codes by name. Values come in ascending runs from 1 up to 9728, and any number missing
 * from a run has no constant here. The sampling classes compare request types against plain
 * literals such as 1009 and 127 rather than CODE_1009 and CODE_127. They also use 1017, 3011,
 * 4017, 4103 and 4104, none of which appear in this table, so editing a value here does not change
 * that code.
 */
package app.protocol.constants;

/**
 * Silences unused-member warnings for constants that no code references.
 */
@SuppressWarnings("unused")
public final class CommandCodes {

    /**
     * These static final ints set from literals are compile-time constants, copied into each class
     * that uses them, so a changed value needs those classes recompiled. The first run covers
     * every value from 1 to 19, and nothing between 20 and 99 is defined.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;

    /**
     * The run from 100 to 127 skips 120 and 121.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
    public static final int CODE_118 = 118;
    public static final int CODE_119 = 119;
    public static final int CODE_122 = 122;
    public static final int CODE_123 = 123;
    public static final int CODE_124 = 124;
    public static final int CODE_125 = 125;
    public static final int CODE_126 = 126;
    /**
     * CODE_127 equals the literal that handleRequest routes to history sync.
     */
    public static final int CODE_127 = 127;
    /**
     * A separate run from 150 to 164 has no gaps.
     */
    public static final int CODE_150 = 150;
    public static final int CODE_151 = 151;
    public static final int CODE_152 = 152;
    public static final int CODE_153 = 153;
    public static final int CODE_154 = 154;
    public static final int CODE_155 = 155;
    public static final int CODE_156 = 156;
    public static final int CODE_157 = 157;
    public static final int CODE_158 = 158;
    public static final int CODE_159 = 159;
    public static final int CODE_160 = 160;
    public static final int CODE_161 = 161;
    public static final int CODE_162 = 162;
    public static final int CODE_163 = 163;
    public static final int CODE_164 = 164;

    /**
     * Only 200 to 203 exist in the 200s.
     */
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    /**
     * 300 to 317 form an unbroken run.
     */
    public static final int CODE_300 = 300;
    public static final int CODE_301 = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
    public static final int CODE_304 = 304;
    public static final int CODE_305 = 305;
    public static final int CODE_306 = 306;
    public static final int CODE_307 = 307;
    public static final int CODE_308 = 308;
    public static final int CODE_309 = 309;
    public static final int CODE_310 = 310;
    public static final int CODE_311 = 311;
    public static final int CODE_312 = 312;
    public static final int CODE_313 = 313;
    public static final int CODE_314 = 314;
    public static final int CODE_315 = 315;
    public static final int CODE_316 = 316;
    public static final int CODE_317 = 317;
    /**
     * The 400s cover 400 to 405 and 410 to 414, so 406 to 409 are absent.
     */
    public static final int CODE_400 = 400;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_403 = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_405 = 405;
    public static final int CODE_410 = 410;
    public static final int CODE_411 = 411;
    public static final int CODE_412 = 412;
    public static final int CODE_413 = 413;
    public static final int CODE_414 = 414;
    /**
     * The 500s split into three runs: 500 to 510, 550 to 563, and 570 to 577.
     */
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_503 = 503;
    public static final int CODE_504 = 504;
    public static final int CODE_505 = 505;
    public static final int CODE_506 = 506;
    public static final int CODE_507 = 507;
    public static final int CODE_508 = 508;
    public static final int CODE_509 = 509;
    public static final int CODE_510 = 510;
    public static final int CODE_550 = 550;
    public static final int CODE_551 = 551;
    public static final int CODE_552 = 552;
    public static final int CODE_553 = 553;
    public static final int CODE_554 = 554;
    public static final int CODE_555 = 555;
    public static final int CODE_556 = 556;
    public static final int CODE_557 = 557;
    public static final int CODE_558 = 558;
    public static final int CODE_559 = 559;
    public static final int CODE_560 = 560;
    public static final int CODE_561 = 561;
    public static final int CODE_562 = 562;
    public static final int CODE_563 = 563;
    public static final int CODE_570 = 570;
    public static final int CODE_571 = 571;
    public static final int CODE_572 = 572;
    public static final int CODE_573 = 573;
    public static final int CODE_574 = 574;
    public static final int CODE_575 = 575;
    public static final int CODE_576 = 576;
    public static final int CODE_577 = 577;
    /**
     * The 600s hold 600 to 615, 620 to 629, and 650 to 653.
     */
    public static final int CODE_600 = 600;
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_605 = 605;
    public static final int CODE_606 = 606;
    public static final int CODE_607 = 607;
    public static final int CODE_608 = 608;
    public static final int CODE_609 = 609;
    public static final int CODE_610 = 610;
    public static final int CODE_611 = 611;
    public static final int CODE_612 = 612;
    public static final int CODE_613 = 613;
    public static final int CODE_614 = 614;
    public static final int CODE_615 = 615;
    public static final int CODE_620 = 620;
    public static final int CODE_621 = 621;
    public static final int CODE_622 = 622;
    public static final int CODE_623 = 623;
    public static final int CODE_624 = 624;
    public static final int CODE_625 = 625;
    public static final int CODE_626 = 626;
    public static final int CODE_627 = 627;
    public static final int CODE_628 = 628;
    public static final int CODE_629 = 629;
    public static final int CODE_650 = 650;
    public static final int CODE_651 = 651;
    public static final int CODE_652 = 652;
    public static final int CODE_653 = 653;
    /**
     * 1000 to 1009 are consecutive. CODE_1009 equals the request type that handleRequest and
     * restartSampling treat as starting sampling.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_5000 = 5000;
    public static final int CODE_5001 = 5001;
    /**
     * 5002 is skipped between CODE_5001 and this constant.
     */
    public static final int CODE_5003 = 5003;
    /**
     * Same value as CODE_5003, so a lookup by value cannot tell the two names apart, and both
     * cannot be case labels in one switch.
     */
    public static final int CODE_5003_ALT = 5003;
    /**
     * 6000 to 6007 are present except 6005.
     */
    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;
    public static final int CODE_6004 = 6004;
    public static final int CODE_6006 = 6006;
    public static final int CODE_6007 = 6007;
    /**
     * The last seven values step by 256, from 0x2000 to 0x2600 in hex, so each has a low byte of
     * zero.
     */
    public static final int CODE_8192 = 8192;
    public static final int CODE_8448 = 8448;
    public static final int CODE_8704 = 8704;
    public static final int CODE_8960 = 8960;
    public static final int CODE_9216 = 9216;
    public static final int CODE_9472 = 9472;
    /**
     * 9728 is the largest value in the table.
     */
    public static final int CODE_9728 = 9728;
}
