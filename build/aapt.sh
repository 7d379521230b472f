# Makes R for the app and every AAR with Debian's aapt, and unpacks the AARs' classes onto the class path.
set -e
unpack() {
    (cd target/$1 && for f in *.aar; do [ -e "$f" ] || continue; d=${f%.aar}; mkdir -p $d && unzip -oq $f -d $d && unzip -oq $d/classes.jar -d ../$2
        for j in $d/libs/*.jar; do if [ -e "$j" ]; then unzip -oq $j -d ../$2; fi; done; done)
}
mkdir -p target/classes target/test-classes target/aar target/test-aar
# Unpacked once per target/ (mvn clean starts again).
if [ ! -f target/.unpacked ]; then unpack aar classes; unpack test-aar test-classes; touch target/.unpacked; fi
cd target/aar
sed -i "/android:lStar/d" */res/values/values.xml
sed -i "s#<id name=\([^/]*\)/>#<item type=\"id\" name=\1/>#g" */res/values/values.xml
args=""; pk=""
for d in */; do d=${d%/}; [ -d "$d/res" ] && args="$args -S target/aar/$d/res"; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk="$pk:$p"; done
cd ../..
mkdir -p target/generated-sources/r src/main/res
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $args -J target/generated-sources/r --extra-packages ${pk#:} -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=link.phonogram.app\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
