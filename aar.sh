#!/bin/sh
# Called by Maven (generate-sources) from ${basedir}. target/aars.txt = ':'-separated AAR paths
# (written by dependency:build-classpath). Puts each AAR's classes.jar (+ libs/*.jar) into
# target/classes and builds R.java (app + library packages) and target/app.ap_ with Debian's aapt.
set -e
T=target; S="-S src/main/res"; P=""; i=0
rm -rf $T/aar $T/r
for a in $(tr ':' ' ' < $T/aars.txt); do
  i=$((i+1)); d=$T/aar/$i; mkdir -p $d; unzip -qo "$a" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
rm -rf $T/classes/META-INF
P=$(echo "${P#:}" | tr ':' '\n' | sort -u | paste -sd:)
mkdir -p $T/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r --extra-packages "$P" -F $T/app.ap_
