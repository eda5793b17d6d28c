# Run by Maven (generate-sources): unpacks the androidx aars, makes R and the resource package with aapt,
# and builds the stand-in server's sample dictionary (stubs/server) into target/sample.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes
res=""
pkgs=""
for aar in $T/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  x=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$x"
  if [ -f "$x/classes.jar" ]; then
    if [ "$scope" = test ]; then out=$T/test-classes; else out=$T/classes; fi
    unzip -q -o "$x/classes.jar" -d "$out"
  fi
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $x/res"
  fi
  if [ -s "$x/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk ${pkgs:+--extra-packages $pkgs} \
  -J $T/generated-sources/r -F $T/app.ap_

rm -rf $T/sample
mkdir -p $T/sample
sqlite3 $T/sample/dict.db < stubs/server/dict.sql
sqlite3 $T/sample/fav.db < stubs/server/fav.sql
jar cfM $T/sample/dict.db.zip -C $T/sample dict.db -C $T/sample fav.db
