/*
 * Stores each player's pickaxe stats as a small properties file named after the owner's UUID in a
 * db folder under the plugin's file directory. Every operation is handed to the Bukkit scheduler
 * as an asynchronous task, so the file work runs off the server thread and the calling method
 * returns before it finishes. savePlayer writes level, xp, sp, dmg, eff, luk and the held item's
 * material. updatePlayer reads those values back into an existing Pickaxe and then calls its
 * update, while both deletePlayer forms remove the same file, one keyed by the pickaxe's owner and
 * one by a bare UUID.
 */
package com.github.elbemex.foreverpickaxe.db;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.abstracts.FPDatabase;
import com.github.elbemex.foreverpickaxe.objects.Pickaxe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class FileDatabase extends FPDatabase {

    /**
     * Folder holding one file per player; File drops the trailing slash, so each path built below
     * becomes fileDir/db/<uuid>.yml.
     */
    public File dir = new File(ForeverPickaxe.fileDir + "/db/");

    public FileDatabase() {
        // mkdir creates only the last folder, so the plugin's file directory must already exist
        // for db to be created.
        if (!dir.exists())
            dir.mkdir();
    }

    @Override
    public void savePlayer(final Pickaxe pick) {
        Bukkit.getScheduler().runTaskAsynchronously(ForeverPickaxe.instance, new Runnable() {
            @Override
            public void run() {
                // Although the name ends in .yml, the content written below is
                // java.util.Properties key=value text, not YAML.
                File playerFile = new File(dir + "/" + pick.getOwner() + ".yml");
                if (!playerFile.exists()) {
                    try {
                        // An IOException while creating the file is only printed, and the write
                        // below is still attempted.
                        playerFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Opening the stream truncates any earlier content, so the file holds just the
                // latest snapshot.
                try (OutputStream out = new FileOutputStream(playerFile)) {
                    Properties props = new Properties();
                    props.setProperty("level", String.valueOf(pick.getLevel()));
                    props.setProperty("xp", String.valueOf(pick.getXp()));
                    props.setProperty("sp", String.valueOf(pick.getSP()));
                    props.setProperty("dmg", String.valueOf(pick.getDmg()));
                    props.setProperty("eff", String.valueOf(pick.getEff()));
                    props.setProperty("luk", String.valueOf(pick.getLuk()));
                    props.setProperty("material", pick.getItemStack().getType().toString());
                    // Properties.store writes the owner's current name and a timestamp as comment
                    // lines; loading ignores them.
                    props.store(out, Bukkit.getOfflinePlayer(pick.getOwner()).getName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // lastSave is set to the current xp after the write attempt, on this async task.
                pick.lastSave = pick.getXp();
            }
        });
    }

    @Override
    public void updatePlayer(final Pickaxe pick) {
        Bukkit.getScheduler().runTaskAsynchronously(ForeverPickaxe.instance, new Runnable() {
            @Override
            public void run() {
                File playerFile = new File(dir + "/" + pick.getOwner() + ".yml");
                // With no file, the pickaxe keeps its current values, but update is still called
                // at the end.
                if (playerFile.exists()) {
                    try (InputStream is = new FileInputStream(playerFile)) {
                        Properties props = new Properties();
                        props.load(is);
                        // level, xp and material are read every time, while sp, luk, dmg and eff
                        // are optional keys checked with containsKey.
                        int level = Integer.parseInt(props.getProperty("level"));
                        double xp = Double.parseDouble(props.getProperty("xp"));
                        Material material = Material.valueOf(props.getProperty("material"));
                        // A stored level or xp of 0 is skipped and leaves the pickaxe's current
                        // value; a file with level=0 and xp=12.5 sets only xp.
                        if (level != 0)
                            pick.setLevel(level);
                        if (props.containsKey("sp"))
                            pick.setSP(Integer.valueOf(props.getProperty("sp")));
                        // luk, dmg and eff go through add methods, while level, sp and xp go
                        // through setters.
                        if (props.containsKey("luk"))
                            pick.addLuk(Integer.valueOf(props.getProperty("luk")));
                        if (props.containsKey("dmg"))
                            pick.addDmg(Integer.valueOf(props.getProperty("dmg")));
                        if (props.containsKey("eff"))
                            pick.addEff(Integer.valueOf(props.getProperty("eff")));
                        if (xp != 0)
                            pick.setXp(xp);
                        if (material != null)
                            pick.setMaterial(material);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // update runs on this same async task after loading, whether or not a file was
                // found.
                pick.update();
            }
        });
    }

    @Override
    public void deletePlayer(final Pickaxe pick) {
        Bukkit.getScheduler().runTaskAsynchronously(ForeverPickaxe.instance, new Runnable() {
            @Override
            public void run() {
                File playerFile = new File(dir + "/" + pick.getOwner() + ".yml");
                // Deleting only when the file exists makes a repeated delete do nothing.
                if (playerFile.exists()) {
                    playerFile.delete();
                }
            }
        });
    }

    @Override
    public void deletePlayer(final UUID uuid) {
        Bukkit.getScheduler().runTaskAsynchronously(ForeverPickaxe.instance, new Runnable() {
            @Override
            public void run() {
                // Same path rule as the other methods, so this removes a player's file when no
                // Pickaxe object is at hand.
                File playerFile = new File(dir + "/" + uuid + ".yml");
                if (playerFile.exists()) {
                    playerFile.delete();
                }
            }
        });
    }

}
