/*
 * Maps a page or section name, compared without regard to case, to one of twenty fixed Page
 * entries, each carrying a path string cp and a number level2. The constructor picks the entry and
 * stores it in the public value field, which callers read afterwards. Names with no matching case
 * fall back to Schlagzeilen.
 */
package com.mirelia.core.util;

public class XitiOewa {

    public Page value;

    /**
     * level2 runs from 1 to 20 and is unique per entry, but cp is not: Panorama and Zeitreise,
     * Schlagzeilen and ePaper, User and Information, and Recht and Sonstiges share the same path.
     */
    public enum Page{
        Schlagzeilen("RedCont/Nachrichten/Nachrichtenueberblick", 1),
        Politik("RedCont/Politik/Politikueberblick", 2),
        Wirtschaft("RedCont/Wirtschaft/Wirtschaftsueberblick", 3),
        Geld("RedCont/Wirtschaft/AktienUndBoerse", 4),
        Panorama("RedCont/Nachrichten/Chronik", 5),
        Kultur("RedCont/KulturUndFreizeit/KulturUeberblick", 6),
        Tech("RedCont/ComputerUndTechnik/ComputerUndTechnikUeberblick", 7),
        Sport("RedCont/Sport/Sportueberblick", 8),
        Motor("RedCont/AutoUndMotor/AutoUndMotor", 9),
        Leben("RedCont/Lifestyle/LifestyleUeberblick", 10),
        Bildung("RedCont/Nachrichten/SchuleUndUni", 11),
        Zeitreise("RedCont/Nachrichten/Chronik", 12),
        Wissenschaft("RedCont/Wissenschaft/WissenschaftUeberblick", 13),
        Recht("RedCont/Nachrichten/Sonstiges", 14),
        Karriere("RedCont/Karriere/KarriereUndBeruf", 15),
        Immobilien("RedCont/Immobilien/BaugewerbeUndImmobilien", 16),
        ePaper("RedCont/Nachrichten/Nachrichtenueberblick", 17),
        User("Service/Unternehmenskommunikation/Unternehmenskommunikation", 18),
        Information("Service/Unternehmenskommunikation/Unternehmenskommunikation", 19),
        Sonstiges("RedCont/Nachrichten/Sonstiges", 20);

        public String cp;
        public int level2;

        Page(String cp, int level2) {
            this.cp = cp;
            this.level2 = level2;
        }
    }

    public XitiOewa(String page) {
        // Lowercasing lets "Sport", "SPORT" and "sport" all reach case "sport", which gives
        // Page.Sport with cp "RedCont/Sport/Sportueberblick" and level2 8; a null page throws
        // NullPointerException here.
        switch (page.toLowerCase()) {
            case "schlagzeilen":
                value = Page.Schlagzeilen;
                break;
            case "politik":
                value = Page.Politik;
                break;
            case "wirtschaft":
                value = Page.Wirtschaft;
                break;
            case "geld":
                value = Page.Geld;
                break;
            case "panorama":
                value = Page.Panorama;
                break;
            case "kultur":
                value = Page.Kultur;
                break;
            case "tech":
                value = Page.Tech;
                break;
            case "sport":
                value = Page.Sport;
                break;
            case "motor":
                value = Page.Motor;
                break;
            case "leben":
                value = Page.Leben;
                break;
            case "bildung":
                value = Page.Bildung;
                break;
            case "zeitreise":
                value = Page.Zeitreise;
                break;
            case "wissenschaft":
                value = Page.Wissenschaft;
                break;
            case "recht":
                value = Page.Recht;
                break;
            case "karriere":
                value = Page.Karriere;
                break;
            case "immobilien":
                value = Page.Immobilien;
                break;
            // The enum constant is spelled ePaper, but the match is made on the lowercased
            // "epaper".
            case "epaper":
                value = Page.ePaper;
                break;
            case "user":
                value = Page.User;
                break;
            case "information":
                value = Page.Information;
                break;
            // Any other name, including an empty string or "sonstiges", ends up as Schlagzeilen
            // with level2 1; no case here selects Sonstiges.
            default:
                value = Page.Schlagzeilen;
                break;
        }
    }
}
