/*
 * Loads the guessing-game list once from the bundled game_data.json asset into a GuessGameConfig
 * and attaches a localized string resource id to each game whose name is a key of stringResIds.
 * init triggers the load; until then getGuessGames returns an empty list. The lookup map is an
 * instance field filled by its initializer before the constructor body runs, so it is ready
 * whenever init reaches applyLocalNames. Game names must match the map keys exactly, including
 * case, spaces and hyphens.
 */
package app.guess;

import app.util.StringProvider;

import base.util.JsonUtils;

import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.bean.GuessGameConfig;
import com.minovex.learn.to.draw.bean.SingleGuessGameBean;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GuessGameManager {

    private StringProvider store;

    /**
     * Stays null until the first load; once set, later init calls skip reading the asset again.
     */
    private GuessGameConfig config;
    private static GuessGameManager instance;

    private GuessGameManager() {
        new ArrayList<>();
    }

    public static GuessGameManager getInstance() {
        if (instance == null) {
            instance = new GuessGameManager();
        }
        return instance;
    }

    private void loadConfig() {
        if (store != null) {
            store.resolve("key_guess_game_data");
            throw new NullPointerException();
        }

        // Local names are applied right after parsing, so the list is never exposed without them.
        if (config == null) {
            String configString = JsonUtils.readAssetAsString(App.getAppContext(), "game_data.json");

            config = JsonUtils.fromJson(configString, GuessGameConfig.class);
            applyLocalNames();
        }
    }

    /**
     * Returns early when there is no config or its game list is null or empty. A game named "frog"
     * gets R.string.frog stored as its local name; a game whose name is not a key keeps whatever
     * local name it already had.
     */
    public void applyLocalNames() {
        if (config == null || config.getGuessGames() == null || config.getGuessGames().size() == 0) {
            return;
        }
        for (SingleGuessGameBean bean : config.getGuessGames()) {
            if (stringResIds.containsKey(bean.getName())) {
                bean.setLocalName(stringResIds.get(bean.getName()));
            }
        }
    }

    /**
     * Before init this is a new empty list on each call; afterwards it is whatever the config
     * holds, which may be null since applyLocalNames allows for that.
     */
    public ArrayList<SingleGuessGameBean> getGuessGames() {
        return config == null ? new ArrayList<>(): config.getGuessGames();
    }

    public void init() {
        loadConfig();
    }


    /**
     * Keys are the game names and values are string resource ids. Lookups are case-sensitive, so
     * "the eiffel tower" would not match "The Eiffel Tower". The double-brace form builds an
     * anonymous HashMap subclass whose initializer block runs these puts, and a repeated key would
     * keep only its last id.
     */
    public HashMap<String, Integer> stringResIds = new HashMap<String, Integer>() {{

        // The blocks of ten carry no meaning for lookups, since a HashMap keeps no insertion
        // order.
        put("frog",R.string.frog);
        put("aircraft carrier",R.string.aircraft_carrier);
        put("sun",R.string.sun);
        put("star",R.string.star);
        put("cookie",R.string.cookie);
        // Landmark names use capitalized words and a leading "The", unlike the lowercase object
        // names, and must be matched that way.
        put("The Eiffel Tower",R.string.the_eiffel_tower);
        put("skyscraper",R.string.skyscraper);
        put("pool",R.string.pool);
        put("guitar",R.string.guitar);
        put("beard",R.string.beard);

        put("ear",R.string.ear);
        put("pants",R.string.pants);
        put("snail",R.string.snail);
        put("zebra",R.string.zebra);
        put("The Mona Lisa",R.string.the_mona_lisa);
        put("bulldozer",R.string.bulldozer);
        put("power outlet",R.string.power_outlet);
        put("broccoli",R.string.broccoli);
        // A key keeps its space while the resource name uses an underscore, as in "flip flops" and
        // R.string.flip_flops.
        put("flip flops",R.string.flip_flops);
        put("helmet",R.string.helmet);

        put("light bulb",R.string.light_bulb);
        put("hand",R.string.hand);
        put("submarine",R.string.submarine);
        put("calendar",R.string.calendar);
        put("pineapple",R.string.pineapple);
        put("trumpet",R.string.trumpet);
        put("book",R.string.book);
        put("hurricane",R.string.hurricane);
        put("grass",R.string.grass);
        put("elbow",R.string.elbow);

        put("rifle",R.string.rifle);
        put("canoe",R.string.canoe);
        put("owl",R.string.owl);
        put("kangaroo",R.string.kangaroo);
        put("necklace",R.string.necklace);
        put("envelope",R.string.envelope);
        put("candle",R.string.candle);
        put("saw",R.string.saw);
        put("spreadsheet",R.string.spreadsheet);
        put("apple",R.string.apple);

        put("cooler",R.string.cooler);
        put("purse",R.string.purse);
        put("triangle",R.string.triangle);
        put("stairs",R.string.stairs);
        put("sheep",R.string.sheep);
        put("bread",R.string.bread);
        put("map",R.string.map);
        put("lipstick",R.string.lipstick);
        put("crayon",R.string.crayon);
        put("skateboard",R.string.skateboard);

        put("tree",R.string.tree);
        put("oven",R.string.oven);
        put("firetruck",R.string.firetruck);
        put("clarinet",R.string.clarinet);
        put("hourglass",R.string.hourglass);
        put("calculator",R.string.calculator);
        put("compass",R.string.compass);
        put("mouse",R.string.mouse);
        put("suitcase",R.string.suitcase);
        put("police car",R.string.police_car);

        put("angel",R.string.angel);
        put("carrot",R.string.carrot);
        put("jacket",R.string.jacket);
        put("microphone",R.string.microphone);
        put("mushroom",R.string.mushroom);
        put("drill",R.string.drill);
        put("foot",R.string.foot);
        put("basket",R.string.basket);
        put("dog",R.string.dog);
        put("speedboat",R.string.speedboat);

        put("bus",R.string.bus);
        put("bottlecap",R.string.bottlecap);
        put("diving board",R.string.diving_board);
        put("crocodile",R.string.crocodile);
        put("dragon",R.string.dragon);
        put("cloud",R.string.cloud);
        put("cat",R.string.cat);
        put("coffee cup",R.string.coffee_cup);
        put("campfire",R.string.campfire);
        put("swan",R.string.swan);

        put("cruise ship",R.string.cruise_ship);
        put("headphones",R.string.headphones);
        put("river",R.string.river);
        put("parrot",R.string.parrot);
        put("bucket",R.string.bucket);
        put("chair",R.string.chair);
        put("hedgehog",R.string.hedgehog);
        put("hospital",R.string.hospital);
        put("tennis racquet",R.string.tennis_racquet);
        put("pig",R.string.pig);

        put("matches",R.string.matches);
        put("cow",R.string.cow);
        put("toothpaste",R.string.toothpaste);
        put("key",R.string.key);
        put("megaphone",R.string.megaphone);
        put("castle",R.string.castle);
        put("hot tub",R.string.hot_tub);
        put("harp",R.string.harp);
        put("bush",R.string.bush);
        put("onion",R.string.onion);

        put("baseball bat",R.string.baseball_bat);
        put("bracelet",R.string.bracelet);
        put("mosquito",R.string.mosquito);
        put("shorts",R.string.shorts);
        put("passport",R.string.passport);
        put("bench",R.string.bench);
        put("piano",R.string.piano);
        put("soccer ball",R.string.soccer_ball);
        put("nose",R.string.nose);
        put("couch",R.string.couch);

        put("toaster",R.string.toaster);
        put("bandage",R.string.bandage);
        put("violin",R.string.violin);
        put("hamburger",R.string.hamburger);
        put("elephant",R.string.elephant);
        put("helicopter",R.string.helicopter);
        put("backpack",R.string.backpack);
        put("crab",R.string.crab);
        put("squiggle",R.string.squiggle);
        put("house plant",R.string.house_plant);

        put("palm tree",R.string.palm_tree);
        put("rainbow",R.string.rainbow);
        put("screwdriver",R.string.screwdriver);
        put("peas",R.string.peas);
        put("garden",R.string.garden);
        put("potato",R.string.potato);
        put("cell phone",R.string.cell_phone);
        put("bicycle",R.string.bicycle);
        put("nail",R.string.nail);
        put("flamingo",R.string.flamingo);

        put("sandwich",R.string.sandwich);
        put("pliers",R.string.pliers);
        put("door",R.string.door);
        put("leaf",R.string.leaf);
        put("sword",R.string.sword);
        put("blackberry",R.string.blackberry);
        put("pear",R.string.pear);
        put("anvil",R.string.anvil);
        put("swing set",R.string.swing_set);
        put("finger",R.string.finger);

        put("lobster",R.string.lobster);
        put("sea turtle",R.string.sea_turtle);
        put("octagon",R.string.octagon);
        put("flying saucer",R.string.flying_saucer);
        put("dishwasher",R.string.dishwasher);
        put("donut",R.string.donut);
        put("eye",R.string.eye);
        put("ice cream",R.string.ice_cream);
        put("sweater",R.string.sweater);
        put("lantern",R.string.lantern);

        put("snowman",R.string.snowman);
        put("lighter",R.string.lighter);
        put("frying pan",R.string.frying_pan);
        put("roller coaster",R.string.roller_coaster);
        put("steak",R.string.steak);
        put("radio",R.string.radio);
        put("sink",R.string.sink);
        put("waterslide",R.string.waterslide);
        put("giraffe",R.string.giraffe);
        put("bee",R.string.bee);

        put("ant",R.string.ant);
        put("microwave",R.string.microwave);
        put("alarm clock",R.string.alarm_clock);
        put("stereo",R.string.stereo);
        put("table",R.string.table);
        put("fan",R.string.fan);
        put("scorpion",R.string.scorpion);
        put("lighthouse",R.string.lighthouse);
        put("underwear",R.string.underwear);
        put("baseball",R.string.baseball);

        put("mountain",R.string.mountain);
        put("hot dog",R.string.hot_dog);
        put("computer",R.string.computer);
        put("popsicle",R.string.popsicle);
        put("stethoscope",R.string.stethoscope);
        put("camouflage",R.string.camouflage);
        put("beach",R.string.beach);
        put("streetlight",R.string.streetlight);
        put("vase",R.string.vase);
        put("tooth",R.string.tooth);

        put("mermaid",R.string.mermaid);
        put("grapes",R.string.grapes);
        put("zigzag",R.string.zigzag);
        put("fork",R.string.fork);
        // Hyphens in keys also become underscores in resource names, since resource names cannot
        // contain hyphens.
        put("t-shirt",R.string.t_shirt);
        put("sailboat",R.string.sailboat);
        put("hockey stick",R.string.hockey_stick);
        put("animal migration",R.string.animal_migration);
        put("asparagus",R.string.asparagus);
        put("postcard",R.string.postcard);

        put("broom",R.string.broom);
        put("bridge",R.string.bridge);
        put("raccoon",R.string.raccoon);
        put("garden hose",R.string.garden_hose);
        put("eyeglasses",R.string.eyeglasses);
        put("train",R.string.train);
        put("square",R.string.square);
        put("circle",R.string.circle);
        put("bathtub",R.string.bathtub);
        put("syringe",R.string.syringe);

        put("floor lamp",R.string.floor_lamp);
        put("traffic light",R.string.traffic_light);
        put("ladder",R.string.ladder);
        put("television",R.string.television);
        put("clock",R.string.clock);
        put("scissors",R.string.scissors);
        put("saxophone",R.string.saxophone);
        put("shoe",R.string.shoe);
        put("crown",R.string.crown);
        put("cactus",R.string.cactus);

        put("fireplace",R.string.fireplace);
        put("drums",R.string.drums);
        put("monkey",R.string.monkey);
        put("wine bottle",R.string.wine_bottle);
        put("tornado",R.string.tornado);
        put("rhinoceros",R.string.rhinoceros);
        put("watermelon",R.string.watermelon);
        // This key has a space, so a game named "seesaw" would not match it.
        put("see saw",R.string.see_saw);
        put("goatee",R.string.goatee);
        put("smiley face",R.string.smiley_face);

        put("bear",R.string.bear);
        put("lollipop",R.string.lollipop);
        put("church",R.string.church);
        // This key keeps its hyphen while most multiword keys use spaces, so each key must be
        // copied exactly as the game name reads.
        put("teddy-bear",R.string.teddy_bear);
        put("whale",R.string.whale);
        put("fence",R.string.fence);
        put("penguin",R.string.penguin);
        put("leg",R.string.leg);
        put("shark",R.string.shark);
        // The resource name keeps a capital C and must match the string entry spelled the same
        // way, as resource names are case-sensitive.
        put("The Great Wall of China",R.string.the_great_wall_of_China);

        put("eraser",R.string.eraser);
        put("cake",R.string.cake);
        put("airplane",R.string.airplane);
        put("feather",R.string.feather);
        put("rain",R.string.rain);
        put("hot air balloon",R.string.hot_air_balloon);
        put("marker",R.string.marker);
        put("camera",R.string.camera);
        put("paper clip",R.string.paper_clip);
        put("binoculars",R.string.binoculars);

        put("string bean",R.string.string_bean);
        put("toothbrush",R.string.toothbrush);
        put("moustache",R.string.moustache);
        put("pencil",R.string.pencil);
        put("washing machine",R.string.washing_machine);
        put("face",R.string.face);
        put("dolphin",R.string.dolphin);
        put("fire hydrant",R.string.fire_hydrant);
        put("dumbbell",R.string.dumbbell);
        put("spider",R.string.spider);

        put("moon",R.string.moon);
        put("windmill",R.string.windmill);
        put("flower",R.string.flower);
        put("brain",R.string.brain);
        put("rollerskates",R.string.rollerskates);
        put("parachute",R.string.parachute);
        put("bat",R.string.bat);
        put("wheel",R.string.wheel);
        put("strawberry",R.string.strawberry);
        put("dresser",R.string.dresser);

        put("blueberry",R.string.blueberry);
        put("diamond",R.string.diamond);
        put("rabbit",R.string.rabbit);
        put("shovel",R.string.shovel);
        put("belt",R.string.belt);
        put("pickup truck",R.string.pickup_truck);
        put("barn",R.string.barn);
        put("wristwatch",R.string.wristwatch);
        put("keyboard",R.string.keyboard);
        put("cello",R.string.cello);

        put("cup",R.string.cup);
        put("house",R.string.house);
        put("lightning",R.string.lightning);
        put("knife",R.string.knife);
        put("mouth",R.string.mouth);
        put("motorbike",R.string.motorbike);
        put("fish",R.string.fish);
        put("golf club",R.string.golf_club);
        put("ocean",R.string.ocean);
        put("arm",R.string.arm);

        put("pizza",R.string.pizza);
        put("hockey puck",R.string.hockey_puck);
        put("cannon",R.string.cannon);
        put("sock",R.string.sock);
        put("teapot",R.string.teapot);
        put("octopus",R.string.octopus);
        put("tent",R.string.tent);
        put("stop sign",R.string.stop_sign);
        put("tiger",R.string.tiger);
        put("basketball",R.string.basketball);

        put("hexagon",R.string.hexagon);
        put("panda",R.string.panda);
        put("birthday cake",R.string.birthday_cake);
        put("stove",R.string.stove);
        put("banana",R.string.banana);
        put("laptop",R.string.laptop);
        put("duck",R.string.duck);
        put("stitches",R.string.stitches);
        put("telephone",R.string.telephone);
        put("school bus",R.string.school_bus);

        put("line",R.string.line);
        put("flashlight",R.string.flashlight);
        put("spoon",R.string.spoon);
        put("snowflake",R.string.snowflake);
        put("squirrel",R.string.squirrel);
        put("camel",R.string.camel);
        put("toe",R.string.toe);
        put("snorkel",R.string.snorkel);
        put("lion",R.string.lion);
        put("yoga",R.string.yoga);

        put("ambulance",R.string.ambulance);
        put("tractor",R.string.tractor);
        put("bed",R.string.bed);
        put("axe",R.string.axe);
        put("mailbox",R.string.mailbox);
        put("toilet",R.string.toilet);
        put("skull",R.string.skull);
        put("boomerang",R.string.boomerang);
        put("trombone",R.string.trombone);
        put("wine glass",R.string.wine_glass);

        put("paintbrush",R.string.paintbrush);
        put("chandelier",R.string.chandelier);
        put("truck",R.string.truck);
        put("umbrella",R.string.umbrella);
        put("butterfly",R.string.butterfly);
        put("sleeping bag",R.string.sleeping_bag);
        put("ceiling fan",R.string.ceiling_fan);
        put("bird",R.string.bird);
        put("paint can",R.string.paint_can);
        put("rake",R.string.rake);

        put("knee",R.string.knee);
        put("jail",R.string.jail);
        put("hammer",R.string.hammer);
        put("mug",R.string.mug);
        put("picture frame",R.string.picture_frame);
        put("bowtie",R.string.bowtie);
        put("pond",R.string.pond);
        put("snake",R.string.snake);
        put("remote control",R.string.remote_control);
        put("pillow",R.string.pillow);

        // Adding a game needs both a key here and a matching string resource, or applyLocalNames
        // leaves that game without an id from this map.
        put("car",R.string.car);
        put("van",R.string.van);
        put("peanut",R.string.peanut);
        put("horse",R.string.horse);
        put("hat",R.string.hat);
    }};
}
