/*
 * Builds fixed catalogues of described images once, then turns a randomly drawn image into a
 * left/right puzzle. Each puzzle is an EnigmeGaucheDroite carrying a question, a short question, a
 * solution sentence, the accepted answers and the propositions to offer. The constructor fills
 * three lists: three-subject animal scenes, four-robot scenes whose hands carry the letters A to
 * H, and single-robot scenes whose hands and feet carry colour names. Callers reach the shared
 * instance through getUniqueInstance, which builds it lazily, and clear empties the lists and
 * drops it so the next call rebuilds everything. getEnigmeAnimal and getEnigmeRobot write their
 * texts inline, while getEnigmeRobots draws a question type and hands the enigme to a private
 * helper that writes the texts onto it and returns the answer list.
 */
package fr.renbevia.school.content.others.gauchedroite;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.content.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Factory de gestion et de création des énigmes
 */
public class GaucheDroiteEnigmeFactory {

    private static final int IMAGE = 0;
    /**
     * Index 1 of an animal scene, the middle of its three descriptions; getEnigmeAnimal reads it
     * to test whether the centre animal faces the viewer.
     */
    private static final int SUJET = 1;
    private static final int REGARD = 2;

    /**
     * Shared instance created by getUniqueInstance and reset to null by clear; while it is set,
     * every caller works on the same three lists.
     */
    private static GaucheDroiteEnigmeFactory uniqueInstance;

    /**
     * Animal scenes, each with exactly three descriptions; getEnigmeAnimal words index 0 as left,
     * 1 as centre and 2 as right, and its loops to 3 rely on that count.
     */
    private final List<ImageDesc> animaux = new ArrayList<>();
    /**
     * Four-robot scenes; each holds exactly four descriptions, which getEnigmeRobots and its
     * helpers rely on when they draw an index below 4 or read four answers.
     */
    private final List<ImageDesc> robots = new ArrayList<>();
    /**
     * Single-robot scenes; getEnigmeRobot only ever reads description 0 of each.
     */
    private final List<ImageDesc> robot = new ArrayList<>();

    /**
     * Fills the three catalogues with hard-coded scenes; nothing else in the class adds to them,
     * so a new picture must be described here with the number of subjects its list expects.
     */
    private GaucheDroiteEnigmeFactory() {
        // Animaux
        final ImageDesc img = new ImageDesc(R.drawable.gd1);
        // Every animal scene gets exactly three subjects, matching the index draws and loops of
        // getEnigmeAnimal.
        img.addSujet(new DescriptionSujet(ESujet.ELEPHANT, false));
        img.addSujet(new DescriptionSujet(ESujet.CROCODILE, false));
        img.addSujet(new DescriptionSujet(ESujet.ZEBRE, true));
        animaux.add(img);

        final ImageDesc img1 = new ImageDesc(R.drawable.gd2);
        img1.addSujet(new DescriptionSujet(ESujet.ZEBRE, false));
        img1.addSujet(new DescriptionSujet(ESujet.CROCODILE, false));
        img1.addSujet(new DescriptionSujet(ESujet.LION, true));
        animaux.add(img1);

        final ImageDesc img2 = new ImageDesc(R.drawable.gd3);
        img2.addSujet(new DescriptionSujet(ESujet.LION, false));
        img2.addSujet(new DescriptionSujet(ESujet.ELEPHANT, true));
        img2.addSujet(new DescriptionSujet(ESujet.CROCODILE, true));
        animaux.add(img2);

        final ImageDesc img3 = new ImageDesc(R.drawable.gd4);
        img3.addSujet(new DescriptionSujet(ESujet.ELEPHANT, false));
        img3.addSujet(new DescriptionSujet(ESujet.ZEBRE, false));
        img3.addSujet(new DescriptionSujet(ESujet.GIRAFFE, true));
        animaux.add(img3);

        final ImageDesc img4 = new ImageDesc(R.drawable.gd5);
        img4.addSujet(new DescriptionSujet(ESujet.GIRAFFE, true));
        img4.addSujet(new DescriptionSujet(ESujet.ZEBRE, true));
        img4.addSujet(new DescriptionSujet(ESujet.LION, true));
        animaux.add(img4);

        final ImageDesc img5 = new ImageDesc(R.drawable.gd6);
        img5.addSujet(new DescriptionSujet(ESujet.CROCODILE, false));
        img5.addSujet(new DescriptionSujet(ESujet.LION, true));
        img5.addSujet(new DescriptionSujet(ESujet.ZEBRE, true));
        animaux.add(img5);

        final ImageDesc img6 = new ImageDesc(R.drawable.gd7);
        img6.addSujet(new DescriptionSujet(ESujet.GIRAFFE, false));
        img6.addSujet(new DescriptionSujet(ESujet.ZEBRE, true));
        img6.addSujet(new DescriptionSujet(ESujet.ELEPHANT, false));
        animaux.add(img6);

        final ImageDesc img7 = new ImageDesc(R.drawable.gd8);
        img7.addSujet(new DescriptionSujet(ESujet.CROCODILE, true));
        img7.addSujet(new DescriptionSujet(ESujet.LION, false));
        img7.addSujet(new DescriptionSujet(ESujet.GIRAFFE, true));
        animaux.add(img7);

        final ImageDesc img8 = new ImageDesc(R.drawable.gd9);
        img8.addSujet(new DescriptionSujet(ESujet.LION, false));
        img8.addSujet(new DescriptionSujet(ESujet.GIRAFFE, true));
        img8.addSujet(new DescriptionSujet(ESujet.ELEPHANT, false));
        animaux.add(img8);

        final ImageDesc img9 = new ImageDesc(R.drawable.gd9);
        img9.addSujet(new DescriptionSujet(ESujet.LION, false));
        img9.addSujet(new DescriptionSujet(ESujet.GIRAFFE, true));
        img9.addSujet(new DescriptionSujet(ESujet.ELEPHANT, false));
        animaux.add(img9);

        // Robots

        final ImageDesc img10 = new ImageDesc(R.drawable.robot1, true, false, true);
        // In every robots scene the two letters given to each robot cover A to H once each across
        // the four robots, which is why getEnigmeRobots can offer exactly the letters A to H as
        // propositions for hand questions.
        img10.addSujet(new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false, false, "A", true, "B"));
        img10.addSujet(new DescriptionSujet(ESujet.ROBOT_VERT, true, false, false, "C", false, "D"));
        img10.addSujet(new DescriptionSujet(ESujet.ROBOT_ROUGE, true, false, true, "E", false, "F"));
        img10.addSujet(new DescriptionSujet(ESujet.ROBOT_BLEU, true, false, false, "G", false, "H"));
        robots.add(img10);

        final ImageDesc img11 = new ImageDesc(R.drawable.robot2, true, false, true);
        img11.addSujet(new DescriptionSujet(ESujet.ROBOT_JAUNE, true, true, false, "B", false, "A"));
        img11.addSujet(new DescriptionSujet(ESujet.ROBOT_ROUGE, false, false, false, "D", true, "C"));
        img11.addSujet(new DescriptionSujet(ESujet.ROBOT_BLEU, true, false, false, "E", false, "F"));
        img11.addSujet(new DescriptionSujet(ESujet.ROBOT_VERT, false, true, false, "G", false, "H"));
        robots.add(img11);

        final ImageDesc img12 = new ImageDesc(R.drawable.robot3, true, false, true);
        img12.addSujet(new DescriptionSujet(ESujet.ROBOT_ROUGE, true, true, false, "B", false, "A"));
        img12.addSujet(new DescriptionSujet(ESujet.ROBOT_BLEU, true, true, false, "D", false, "C"));
        img12.addSujet(new DescriptionSujet(ESujet.ROBOT_JAUNE, false, false, false, "F", true, "E"));
        img12.addSujet(new DescriptionSujet(ESujet.ROBOT_VERT, false, false, true, "H", false, "G"));
        robots.add(img12);

        final ImageDesc img13 = new ImageDesc(R.drawable.robot4, true, false, true);
        img13.addSujet(new DescriptionSujet(ESujet.ROBOT_BLEU, false, false, true, "B", false, "A"));
        img13.addSujet(new DescriptionSujet(ESujet.ROBOT_VERT, true, true, false, "D", false, "C"));
        img13.addSujet(new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false, true, "E", false, "F"));
        img13.addSujet(new DescriptionSujet(ESujet.ROBOT_ROUGE, true, false, false, "G", true, "H"));
        robots.add(img13);

        final ImageDesc img14 = new ImageDesc(R.drawable.robot5, true, false, true);
        img14.addSujet(new DescriptionSujet(ESujet.ROBOT_VERT, true, false, true, "A", false, "B"));
        img14.addSujet(new DescriptionSujet(ESujet.ROBOT_BLEU, true, false, false, "C", true, "D"));
        img14.addSujet(new DescriptionSujet(ESujet.ROBOT_ROUGE, false, false, true, "F", false, "E"));
        img14.addSujet(new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false, false, "G", true, "H"));
        robots.add(img14);

        final ImageDesc img15 = new ImageDesc(R.drawable.robot6, true, false, true);
        img15.addSujet(new DescriptionSujet(ESujet.ROBOT_JAUNE, false, true, false, "A", false, "B"));
        img15.addSujet(new DescriptionSujet(ESujet.ROBOT_ROUGE, true, false, false, "C", true, "D"));
        img15.addSujet(new DescriptionSujet(ESujet.ROBOT_VERT, false, false, false, "F", false, "E"));
        img15.addSujet(new DescriptionSujet(ESujet.ROBOT_BLEU, false, true, false, "G", false, "H"));
        robots.add(img15);

        final ImageDesc img16 = new ImageDesc(R.drawable.robot7, true, true, false);
        // Single robots take colour names instead of letters through setMains and setPieds; within
        // each of these six scenes the four colours differ, so the right answer appears once among
        // the four propositions of getEnigmeRobot.
        final DescriptionSujet robotDesc = new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false);

        robotDesc.setMains(true, "bleu", false, "rose");
        robotDesc.setPieds("vert", "noir");
        img16.addSujet(robotDesc);
        this.robot.add(img16);

        final ImageDesc img17 = new ImageDesc(R.drawable.robot8, true, true, false);
        final DescriptionSujet robotDesc1 = new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false);

        robotDesc1.setMains(false, "orange", true, "violet");
        robotDesc1.setPieds("bleu", "vert");
        img17.addSujet(robotDesc1);
        this.robot.add(img17);

        final ImageDesc img18 = new ImageDesc(R.drawable.robot9, true, true, false);
        final DescriptionSujet robotDesc2 = new DescriptionSujet(ESujet.ROBOT_JAUNE, false, false);

        robotDesc2.setMains(true, "violet", false, "vert");
        robotDesc2.setPieds("gris", "rose");
        img18.addSujet(robotDesc2);
        this.robot.add(img18);

        final ImageDesc img19 = new ImageDesc(R.drawable.robot10, true, true, false);
        final DescriptionSujet robotDesc3 = new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false);

        robotDesc3.setMains(true, "violet", false, "orange");
        robotDesc3.setPieds("vert", "bleu");
        img19.addSujet(robotDesc3);
        this.robot.add(img19);

        final ImageDesc img20 = new ImageDesc(R.drawable.robot11, true, true, false);
        final DescriptionSujet robotDesc4 = new DescriptionSujet(ESujet.ROBOT_JAUNE, true, false);

        robotDesc4.setMains(false, "rose", true, "bleu");
        robotDesc4.setPieds("noir", "vert");
        img20.addSujet(robotDesc4);
        this.robot.add(img20);

        final ImageDesc img21 = new ImageDesc(R.drawable.robot12, true, true, false);
        final DescriptionSujet robotDesc5 = new DescriptionSujet(ESujet.ROBOT_JAUNE, false, false);

        robotDesc5.setMains(false, "orange", true, "violet");
        robotDesc5.setPieds("bleu", "vert");
        img21.addSujet(robotDesc5);
        this.robot.add(img21);
    }

    /**
     * Builds the factory on the first call and again after each clear, then keeps returning that
     * same object until clear sets the field back to null.
     */
    public static GaucheDroiteEnigmeFactory getUniqueInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new GaucheDroiteEnigmeFactory();
        }
        return uniqueInstance;
    }

    /**
     * Empties the three lists and forgets the instance, so the next getUniqueInstance rebuilds
     * every scene. The lists are final and filled by the constructor, so the null checks pass
     * whenever an instance exists; when none exists, reading its fields throws a
     * NullPointerException that the catch swallows, and the field is set to null anyway. Enigmes
     * already built keep their image reference, since only the lists are emptied.
     */
    public static void clear() {
        try {
            if (uniqueInstance.animaux != null) uniqueInstance.animaux.clear();
            if (uniqueInstance.robot != null) uniqueInstance.robot.clear();
            if (uniqueInstance.robots != null) uniqueInstance.robots.clear();
        }
        catch (final Exception e) {}
        uniqueInstance = null;
    }

    /**
     * Draws one animal scene and builds a question on it: referentiel 1 asks which animal stands
     * on a side of the centre one, 2 asks which animals look one way, and any other value asks
     * which animal stands at a position in the image. Whatever the question, the three names of
     * the scene are offered as propositions.
     */
    public EnigmeGaucheDroite getEnigmeAnimal(final int referentiel) {
        final EnigmeGaucheDroite enigme = new EnigmeGaucheDroite();
        // The value from MathUtil.random is used directly as the list index, picking one of the
        // animal scenes.
        enigme.image = animaux.get(MathUtil.random(animaux.size()));
        enigme.sujetSolutions = new ArrayList<>();

        switch (referentiel) {
            case 1: {
                // Only the outer animals, index 0 or 2, can be the answer, because the question is
                // about a side of the middle one.
                int indiceSolution = (Integer) MathUtil.random(new Integer[]{0, 2});
                final ESujet milieu = enigme.image.getDescription(1).getSujet();
                final ESujet sujetUnique = enigme.image.getDescription(indiceSolution).getSujet();

                // The answer is fixed here from the drawn index, before the swap below, so the
                // swap only changes the wording and never which animal is expected.
                enigme.sujetSolutions = Arrays.asList(sujetUnique.getTexte());

                // Si l'animal du centre est de face, il faut interchanger les côtés
                if (enigme.image.getDescription(SUJET).isFace()) {
                    indiceSolution = 2 - indiceSolution;
                }

                String position;
                if (indiceSolution == 0) {
                    position = "sur la gauche";
                }
                else {
                    position = "sur la droite";
                }

                // Same side choice as position, capitalised for the short question.
                final String s = indiceSolution == 0 ? "Sur la gauche" : "Sur la droite";
                // milieu.getTexteDe() supplies the phrase naming the centre animal, so the side is
                // asked relative to that animal rather than to the image.
                enigme.question = "Quel animal se trouve " + position + " " + milieu.getTexteDe() + " ?";
                enigme.questionShort = s + " " + milieu.getTexteDe() + " ?";
                enigme.solution = "C'était " + sujetUnique.getTexte() + " qui se trouvait " + position + " " + milieu.getTexteDe() + ".";
                break;
            }
            case 2: {
                // A random animal sets the direction to ask about, so at least that animal matches
                // and the answer list built below is never empty.
                int indiceSolution = MathUtil.random(3);
                final DescriptionSujet sujet = enigme.image.getDescription(indiceSolution);

                // indiceSolution is reused here only as a direction flag, 0 for left and 2 for
                // right, which feeds the wording below.
                if (sujet.isRegardGauche()) {
                    indiceSolution = 0;
                }
                else {
                    indiceSolution = 2;
                }

                enigme.sujetSolutions = new ArrayList<>();

                // On cherche tous les animaux qui regardent dans le même sens
                for (int i = 0; i < 3; i++) {
                    final DescriptionSujet s = enigme.image.getDescription(i);
                    if (s.isRegardGauche() == sujet.isRegardGauche()) {
                        enigme.sujetSolutions.add(s.getSujet().getTexte());
                    }
                }

                String position;
                if (indiceSolution == 0) {
                    position = "gauche";
                }
                else {
                    position = "droite";
                }

                enigme.question = "Quel animal regarde vers la " + position + " ?";
                enigme.questionShort = "Regard vers la " + position + " ?";

                // The count is 1 to 3: the drawn animal always matches and a scene has three, so
                // the last branch means all of them.
                final int nbsolutions = enigme.sujetSolutions.size();
                if (nbsolutions == 1) {
                    enigme.solution = "C'était " + enigme.sujetSolutions.get(0) + " qui regardait " + position + ".";
                }
                else if (nbsolutions == 2) {
                    final String tmp = enigme.sujetSolutions.get(0) + " et " + enigme.sujetSolutions.get(1);
                    enigme.solution = tmp + " regardaient " + position + ".";
                }
                else {
                    enigme.solution = "Tous les animaux regardaient " + position + ".";
                }
                break;
            }
            default: {
                // Weighted draw: 0 and 2 each appear four times and 1 once, so with a uniform pick
                // over the nine entries the centre is asked one time in nine and each side four
                // times in nine.
                final int indiceSolution = (Integer) MathUtil.random(new Integer[]{0, 0, 0, 0, 1, 2, 2, 2, 2});
                final ESujet sujetUnique = enigme.image.getDescription(indiceSolution).getSujet();
                enigme.sujetSolutions = Arrays.asList(sujetUnique.getTexte());

                String position, positionMaj;
                if (indiceSolution == 0) {
                    position = "à gauche";
                    positionMaj = "A gauche";
                }
                else if (indiceSolution == 1) {
                    position = "au centre ";
                    positionMaj = "Au centre ";
                }
                else {
                    position = "à droite";
                    positionMaj = "A droite";
                }

                enigme.question = "Quel animal se trouve " + position + " de l'image ?";
                enigme.questionShort = positionMaj + " de l'image ?";
                enigme.solution = "C'était " + sujetUnique.getTexte() + " qui se trouvait " + position + " de l'image.";
                break;
            }
        }

        // Offers all three names of the scene whatever the question type, then shuffles them so
        // their order does not follow their position in the image.
        for (int i = 0; i < 3; i++) {
            enigme.propositionsDef.add(enigme.image.getDescription(i).getSujet().getTexte());
        }
        Collections.shuffle(enigme.propositionsDef);

        return enigme;
    }

    /**
     * Builds a colour question on one hand or foot of a single robot: two draws choose foot or
     * hand and left or right, the colour of that limb becomes the only answer, and the four limb
     * colours are offered shuffled.
     */
    public EnigmeGaucheDroite getEnigmeRobot() {
        final EnigmeGaucheDroite enigme = new EnigmeGaucheDroite();
        enigme.image = robot.get(MathUtil.random(robot.size()));
        enigme.sujetSolutions = new ArrayList<>();

        // 0 pied, 1 main
        final int piedOuMain = MathUtil.random(2);

        // 0 gauche, 1 droite
        final int gaucheOuDroite = MathUtil.random(2);

        String marqueur = "";
        // This local robot shadows the robot list field for the rest of the method; it is the
        // single description of the drawn scene.
        final DescriptionSujet robot = enigme.image.getDescription(0);
        // When each draw is 0 or 1 the four branches cover every pair, so marqueur is replaced by
        // a colour; the empty starting value stays only if a draw falls outside that range.
        if (piedOuMain == 0 && gaucheOuDroite == 0) {
            marqueur = robot.getPiedGauche().marqueur;
        }
        else if (piedOuMain == 0 && gaucheOuDroite == 1) {
            marqueur = robot.getPiedDroite().marqueur;
        }
        else if (piedOuMain == 1 && gaucheOuDroite == 0) {
            marqueur = robot.getMainGauche().marqueur;
        }
        else if (piedOuMain == 1 && gaucheOuDroite == 1) {
            marqueur = robot.getMainDroite().marqueur;
        }

        enigme.sujetSolutions = Arrays.asList(marqueur);

        final String membreMaj = piedOuMain == 0 ? "Le pied" : "La main";
        final String membreDu = piedOuMain == 0 ? "du pied" : "de la main";
        // The adjective agrees with the limb: pied is masculine and main feminine, so right gives
        // droit for a foot and droite for a hand, while gauche serves both; e.g. foot and right
        // produce the question about la couleur du pied droit du robot.
        final String s = gaucheOuDroite == 0 ? "gauche" : piedOuMain == 0 ? "droit" : "droite";

        enigme.question = "Quelle est la couleur " + membreDu + " " + s + " du robot ?";
        enigme.questionShort = membreMaj + " " + s + " ?";
        enigme.solution = membreMaj + " " + s + " était de couleur " + marqueur + ".";

        // Propositions
        enigme.propositionsDef.add(robot.getMainDroite().marqueur);
        enigme.propositionsDef.add(robot.getMainGauche().marqueur);
        enigme.propositionsDef.add(robot.getPiedDroite().marqueur);
        enigme.propositionsDef.add(robot.getPiedGauche().marqueur);
        Collections.shuffle(enigme.propositionsDef);

        return enigme;
    }

    /**
     * Builds a question on a four-robot scene. It draws a side and one robot whose facing, head
     * position and chosen hand fix the criterion, then a weighted question type; types 0 to 2
     * answer with robot names, the others with hand letters.
     */
    public EnigmeGaucheDroite getEnigmeRobots() {
        final EnigmeGaucheDroite enigme = new EnigmeGaucheDroite();
        enigme.image = robots.get(MathUtil.random(robots.size()));
        enigme.sujetSolutions = new ArrayList<>();

        // 0 gauche, 1 droite
        final int gaucheOuDroite = MathUtil.random(2);
        // Draws one of the four robots; because the criteria below are read from it, each helper's
        // answer list holds at least this robot or one of its hands.
        final DescriptionSujet robot = enigme.image.getDescription(MathUtil.random(4));

        // Qualités du robot au hasard
        final boolean deFace = robot.isFace(); // face ou dos
        final boolean teteEnBas = robot.isTeteEnBas(); // tête en haut ou en bas
        // Reads the raised flag of the drawn robot's hand on the chosen side, so types 0 and 4 ask
        // about a state that at least this robot has.
        final boolean leve = gaucheOuDroite == 0 ? robot.getMainGauche().leve : robot.getMainDroite().leve; // main choisie levée ou non

        // On tire une formule au hasard
        // 0 = Robots avec la main gauche ou droite levée ou baissée
        // 1 = De dos ou de face
        // 2 = Avec la tête en bas ou debout
        // 3 = Mains gauche ou droite
        // 4 = Mains gauche ou droite levée ou non
        // 5 = main gauche ou droite du robot X
        final Integer[] formules = {
                0, 0, 0,
                1,
                2,
                3, 3, 3,
                4, 4, 4,
                5, 5
        };

        final int formule = (Integer) MathUtil.random(formules);
        // Starts as letter answers; only the three robot-name cases below set it false, and it
        // decides which propositions are offered.
        boolean marqueurEtNonRobot = true;
        switch (formule) {
            case 0: { // mains levées ou baissées
                marqueurEtNonRobot = false;
                enigme.sujetSolutions = robotsMainsLeveeOuNon(enigme, gaucheOuDroite, leve);
                break;
            }
            case 1: { // de dos ou de face
                marqueurEtNonRobot = false;
                enigme.sujetSolutions = robotsDosFace(enigme, deFace);
                break;
            }
            case 2: { // la tête en haut ou en bas
                marqueurEtNonRobot = false;
                enigme.sujetSolutions = robotsTeteBasHaut(enigme, teteEnBas);
                break;
            }
            case 4: { // une lettre style "main droite levée ou non" ou "main gauche levée ou non"
                // Answers with the letters of every hand on the chosen side that shares the drawn
                // hand's raised or lowered state.
                enigme.sujetSolutions = mainsGaucheOuDroiteLeveeOuNon(enigme, gaucheOuDroite, leve);
                break;
            }
            case 5: { // une lettre style "main droite du Robot X" ou "main gauche du Robot Y"
                enigme.sujetSolutions = mainsGaucheOuDroiteRobot(enigme, gaucheOuDroite, robot);
                break;
            }
            // Type 3 has no case of its own and lands here, asking for every hand on the chosen
            // side.
            default: { // une lettre style "main droite" ou "main gauche"
                enigme.sujetSolutions = mainsGaucheOuDroite(enigme, gaucheOuDroite);
                break;
            }
        }

        // Propositions possibles
        if (marqueurEtNonRobot) {
            enigme.propositionsDef.add("A");
            enigme.propositionsDef.add("B");
            enigme.propositionsDef.add("C");
            enigme.propositionsDef.add("D");
            enigme.propositionsDef.add("E");
            enigme.propositionsDef.add("F");
            enigme.propositionsDef.add("G");
            enigme.propositionsDef.add("H");
            enigme.shortProposition = true;
        }
        else {
            // Name questions offer the four robot names in scene order, with no shuffle, unlike
            // the other two generators.
            enigme.propositionsDef.add(enigme.image.getDescription(0).getSujet().getTexte());
            enigme.propositionsDef.add(enigme.image.getDescription(1).getSujet().getTexte());
            enigme.propositionsDef.add(enigme.image.getDescription(2).getSujet().getTexte());
            enigme.propositionsDef.add(enigme.image.getDescription(3).getSujet().getTexte());
        }

        return enigme;
    }

    /**
     * Answers with a single letter, the drawn robot's hand on the chosen side; the question names
     * that robot through getTexteDe, so the player must find it and then pick the correct side.
     */
    private List<String> mainsGaucheOuDroiteRobot(final EnigmeGaucheDroite enigme, final int gaucheOuDroite, final DescriptionSujet pRobot) {
        final String enigmeTxt = (gaucheOuDroite == 0 ? "gauche" : "droite") + " " + pRobot.getSujet().getTexteDe();
        final List<String> repMarqueurs = new ArrayList<>();

        enigme.question = "Retrouve la main " + enigmeTxt + ".";
        enigme.questionShort = "Main " + enigmeTxt;

        if (gaucheOuDroite == 0) {
            repMarqueurs.add(pRobot.getMainGauche().marqueur);
        }
        else {
            repMarqueurs.add(pRobot.getMainDroite().marqueur);
        }

        enigme.solution = "La main ";
        enigme.solution += repMarqueurs.get(0) + " ";
        enigme.solution += "était la main " + enigmeTxt + ".";

        return repMarqueurs;
    }

    /**
     * Collects, in description order, the letter of each hand on the chosen side whose raised flag
     * equals pLevee, then words the solution by count; the branches cover 0 to 4 matches, matching
     * the four robots of each scene.
     */
    private List<String> mainsGaucheOuDroiteLeveeOuNon(final EnigmeGaucheDroite enigme, final int gaucheOuDroite, final boolean pLevee) {
        final String enigmeTxt = (gaucheOuDroite == 0 ? "gauches" : "droites") + " " + (pLevee ? "levées" : "baissées");
        final List<String> repMarqueurs = new ArrayList<>();

        enigme.question = "Retrouve toutes les mains " + enigmeTxt + ".";
        enigme.questionShort = "Mains " + enigmeTxt;

        for (final DescriptionSujet rob : enigme.image.getDescriptions()) {
            if (gaucheOuDroite == 0) {
                if (rob.getMainGauche().leve == pLevee) {
                    repMarqueurs.add(rob.getMainGauche().marqueur);
                }
            }
            else {
                if (rob.getMainDroite().leve == pLevee) {
                    repMarqueurs.add(rob.getMainDroite().marqueur);
                }
            }
        }

        if (repMarqueurs.size() == 4) {
            enigme.solution = "Toutes les mains " + (gaucheOuDroite == 0 ? "gauches" : "droites") + " étaient " + (pLevee ? "levées" : "baissées") + ".";
        }
        else if (repMarqueurs.size() == 0) {
            enigme.solution = "Aucune main " + (gaucheOuDroite == 0 ? "gauche" : "droite") + " n'était " + (pLevee ? "levée" : "baissée") + ".";
        }
        else if (repMarqueurs.size() == 1) {
            enigme.solution = "La main ";
            enigme.solution += repMarqueurs.get(0) + " ";
            enigme.solution += "était une main " + (gaucheOuDroite == 0 ? "gauche" : "droite") + " " + (pLevee ? "levée" : "baissée") + ".";
        }
        else if (repMarqueurs.size() == 2) {
            enigme.solution = "Les mains ";
            enigme.solution += repMarqueurs.get(0) + " et ";
            enigme.solution += repMarqueurs.get(1) + " ";
            enigme.solution += "étaient des mains " + (gaucheOuDroite == 0 ? "gauches" : "droites") + " " + (pLevee ? "levées" : "baissées") + ".";
        }
        else if (repMarqueurs.size() == 3) {
            enigme.solution = "Les mains ";
            enigme.solution += repMarqueurs.get(0) + ", ";
            enigme.solution += repMarqueurs.get(1) + " et ";
            enigme.solution += repMarqueurs.get(2) + " ";
            enigme.solution += "étaient des mains " + (gaucheOuDroite == 0 ? "gauches" : "droites") + " " + (pLevee ? "levées" : "baissées") + ".";
        }

        return repMarqueurs;
    }

    /**
     * Returns the letter of each robot's hand on the chosen side, four in all; the solution reads
     * indices 0 to 3 directly, so a scene with fewer than four robots would throw
     * IndexOutOfBoundsException.
     */
    private List<String> mainsGaucheOuDroite(final EnigmeGaucheDroite enigme, final int gaucheOuDroite) {
        final String position = gaucheOuDroite == 0 ? "gauches" : "droites";
        final List<String> repMarqueurs = new ArrayList<>();

        enigme.question = "Retrouve toutes les mains " + position + ".";
        enigme.questionShort = "Mains " + position;

        for (final DescriptionSujet rob : enigme.image.getDescriptions()) {
            if (gaucheOuDroite == 0) {
                repMarqueurs.add(rob.getMainGauche().marqueur);
            }
            else {
                repMarqueurs.add(rob.getMainDroite().marqueur);
            }
        }

        enigme.solution = "Les mains ";
        enigme.solution += repMarqueurs.get(0) + ", ";
        enigme.solution += repMarqueurs.get(1) + ", ";
        enigme.solution += repMarqueurs.get(2) + " et ";
        enigme.solution += repMarqueurs.get(3) + " ";
        enigme.solution += "étaient des mains " + position + ".";

        return repMarqueurs;
    }

    /**
     * Keeps the names of robots whose head-down flag equals teteEnBas; the three texts give the
     * relative clause for the question, the plural verb and the singular verb, e.g. two matches
     * give C'étaient X et Y qui avaient la tête en bas.
     */
    private List<String> robotsTeteBasHaut(final EnigmeGaucheDroite enigme, final boolean teteEnBas) {
        final List<String> reponsesRobots = new ArrayList<>();
        final String enigmeTxt, enigmeTxt2, enigmeTxt3;

        if (teteEnBas) {
            enigmeTxt = "qui ont la tête en bas";
            enigmeTxt2 = "avaient la tête en bas";
            enigmeTxt3 = "avait la tête en bas";
        }
        else {
            enigmeTxt = "qui sont debout";
            enigmeTxt2 = "étaient debout";
            enigmeTxt3 = "était debout";
        }

        enigme.question = "Retrouve les robots " + enigmeTxt;
        enigme.questionShort = "Robots " + enigmeTxt;

        for (final DescriptionSujet rob : enigme.image.getDescriptions()) {
            if (rob.isTeteEnBas() == teteEnBas) {
                reponsesRobots.add(rob.getSujet().getTexte());
            }
        }

        if (reponsesRobots.size() == 4) {
            enigme.solution = "Tous les robots étaient " + enigmeTxt2 + ".";
        }
        else if (reponsesRobots.size() == 3) {
            enigme.solution = "C'étaient " + reponsesRobots.get(0) + ", " + reponsesRobots.get(1) + " et " + reponsesRobots.get(2) + " qui " + enigmeTxt2 + ".";
        }
        else if (reponsesRobots.size() == 2) {
            enigme.solution = "C'étaient " + reponsesRobots.get(0) + " et " + reponsesRobots.get(1) + " qui " + enigmeTxt2 + ".";
        }
        else if (reponsesRobots.size() == 1) {
            enigme.solution = "C'était " + reponsesRobots.get(0) + " qui " + enigmeTxt3 + ".";
        }
        else {
            // With no match, the singular verb follows the elided n', giving Aucun robot n'avait
            // la tête en bas or Aucun robot n'était debout.
            enigme.solution = "Aucun robot n'" + enigmeTxt3 + ".";
        }

        return reponsesRobots;
    }

    /**
     * Same pattern as robotsTeteBasHaut with isFace as the criterion; a single text serves every
     * count because était and étaient are written into each branch.
     */
    private List<String> robotsDosFace(final EnigmeGaucheDroite enigme, final boolean deFace) {
        final List<String> reponsesRobots = new ArrayList<>();
        final String enigmeTxt;

        if (deFace) {
            enigmeTxt = "de face";
        }
        else {
            enigmeTxt = "de dos";
        }

        enigme.question = "Retrouve les robots " + enigmeTxt;
        enigme.questionShort = "Robots " + enigmeTxt;

        for (final DescriptionSujet rob : enigme.image.getDescriptions()) {
            if (rob.isFace() == deFace) {
                reponsesRobots.add(rob.getSujet().getTexte());
            }
        }

        if (reponsesRobots.size() == 4) {
            enigme.solution = "Tous les robots étaient " + enigmeTxt + ".";
        }
        else if (reponsesRobots.size() == 3) {
            enigme.solution = "C'étaient " + reponsesRobots.get(0) + ", " + reponsesRobots.get(1) + " et " + reponsesRobots.get(2) + " qui étaient " + enigmeTxt + ".";
        }
        else if (reponsesRobots.size() == 2) {
            enigme.solution = "C'étaient " + reponsesRobots.get(0) + " et " + reponsesRobots.get(1) + " qui étaient " + enigmeTxt + ".";
        }
        else if (reponsesRobots.size() == 1) {
            enigme.solution = "C'était " + reponsesRobots.get(0) + " qui était " + enigmeTxt + ".";
        }
        else {
            enigme.solution = "Aucun robot n'était " + enigmeTxt + ".";
        }

        return reponsesRobots;
    }

    /**
     * Keeps the names of robots whose hand on the chosen side has the given raised flag, then
     * words the solution by count, from all four robots down to none.
     */
    private List<String> robotsMainsLeveeOuNon(final EnigmeGaucheDroite enigme, final int gaucheOuDroite, final boolean leve) {
        final String position = gaucheOuDroite == 0 ? "gauche" : "droite";
        final String leveeBaissee = leve ? "levée" : "baissée";
        final List<String> reponsesRobots = new ArrayList<>();
        final String enigmeTxt = "la main " + position + " " + leveeBaissee;

        enigme.question = "Retrouve les robots ayant " + enigmeTxt;
        enigme.questionShort = "Robots avec " + enigmeTxt;

        for (final DescriptionSujet rob : enigme.image.getDescriptions()) {
            if (gaucheOuDroite == 0) {
                if (rob.getMainGauche().leve == leve) {
                    reponsesRobots.add(rob.getSujet().getTexte());
                }
            }
            else {
                if (rob.getMainDroite().leve == leve) {
                    reponsesRobots.add(rob.getSujet().getTexte());
                }
            }
        }

        if (reponsesRobots.size() == 4) {
            enigme.solution = "Tous les robots avaient " + enigmeTxt + ".";
        }
        else if (reponsesRobots.size() == 3) {
            enigme.solution = "C'étaient " + reponsesRobots.get(0) + ", " + reponsesRobots.get(1) + " et " + reponsesRobots.get(2) + " qui avaient " + enigmeTxt + ".";
        }
        else if (reponsesRobots.size() == 2) {
            enigme.solution = "C'étaient " + reponsesRobots.get(0) + " et " + reponsesRobots.get(1) + " qui avaient " + enigmeTxt + ".";
        }
        else if (reponsesRobots.size() == 1) {
            enigme.solution = "C'était " + reponsesRobots.get(0) + " qui avait " + enigmeTxt + ".";
        }
        else {
            enigme.solution = "Aucun robot n'avait " + enigmeTxt + ".";
        }
        return reponsesRobots;
    }

}
